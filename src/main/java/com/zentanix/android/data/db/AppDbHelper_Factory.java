/*
 * Supplies AppDbHelper instances to Dagger by pulling an AppDatabase from the stored provider on
 * every get() call and wrapping it in a new helper; the factory itself keeps no instance.
 */
package com.zentanix.android.data.db;

import com.zentanix.android.data.db.common.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDbHelper_Factory implements Factory<AppDbHelper> {
  private final Provider<AppDatabase> databaseProvider;

  public AppDbHelper_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppDbHelper get() {
    return new AppDbHelper(databaseProvider.get());
  }

  public static AppDbHelper_Factory create(Provider<AppDatabase> databaseProvider) {
    return new AppDbHelper_Factory(databaseProvider);
  }
}
