/*
 * Supplies a TextbookUnitFragment with its dependencies after creation. injectMembers fetches a
 * view-model factory, a preferences helper and an AppDatabase from providers stored at
 * construction or by create. The first two go through BaseFragment_MembersInjector, and the
 * database is written by injectAppDatabase.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookUnitFragment_MembersInjector implements MembersInjector<TextbookUnitFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public TextbookUnitFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<TextbookUnitFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new TextbookUnitFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(TextbookUnitFragment instance) {
    // A fresh get is made on every provider for each fragment injected. The database is set last,
    // after the base-class fields.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  /**
   * Static and public, so the database can be set on a fragment without a full injection. It needs
   * the appDatabase field to be visible within the package.
   */
  public static void injectAppDatabase(TextbookUnitFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }
}
