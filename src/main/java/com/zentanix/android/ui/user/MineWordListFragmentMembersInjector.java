/*
 * Fills a MineWordListFragment with four dependencies: the view-model factory and preferences
 * helper through BaseFragmentMembersInjector, then an AppDatabase and an ApiHelper into its own
 * fields. Providers kept from construction are queried once per injectMembers call, in the order
 * written. The static create method and per-field setters allow building the injector or setting a
 * single field directly.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineWordListFragmentMembersInjector implements MembersInjector<MineWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Its value is stored in the fragment's database field, not a field named after the type.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public MineWordListFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<MineWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new MineWordListFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(MineWordListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The database goes in before the ApiHelper; if either provider throws, fields assigned
    // earlier in this call stay set.
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writes to the field named database, replacing any earlier value with no null check.
   */
  public static void injectAppDatabase(MineWordListFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void injectApiHelper(MineWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
