/*
 * Produces ClassSynchronizationModel objects from executors, a database helper and a preferences
 * helper supplied by providers. get() delegates to createModel, which resolves all three providers
 * and calls the constructor each time. Two get() calls therefore yield two distinct model objects.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassSynchronizationModelFactory implements Factory<ClassSynchronizationModel> {
  private final Provider<AppExecutors> appExecutors;

  private final Provider<DbHelper> dbHelper;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Keeps the providers unresolved, with no null check. Nothing is fetched until createModel runs.
   */
  public ClassSynchronizationModelFactory(Provider<AppExecutors> appExecutors,
      Provider<DbHelper> dbHelper, Provider<PreferencesHelper> preferencesHelper) {
    this.appExecutors = appExecutors;
    this.dbHelper = dbHelper;
    this.preferencesHelper = preferencesHelper;
  }

  public static ClassSynchronizationModelFactory create(Provider<AppExecutors> appExecutors,
      Provider<DbHelper> dbHelper, Provider<PreferencesHelper> preferencesHelper) {
    return new ClassSynchronizationModelFactory(appExecutors, dbHelper, preferencesHelper);
  }

  public ClassSynchronizationModel createModel() {
    return new ClassSynchronizationModel(appExecutors.get(), dbHelper.get(), preferencesHelper.get());
  }

  @Override
  public ClassSynchronizationModel get() {
    return createModel();
  }
}
