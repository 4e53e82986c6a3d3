/*
 * Fills the dependency fields of an EntranceWordListFragment from four Providers when
 * injectMembers runs. The view model factory and preferences helper are set through
 * BaseFragment_MembersInjector for the inherited fields. The AppDatabase and ApiHelper are then
 * set through this class's static setters.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceWordListFragment_MembersInjector implements MembersInjector<EntranceWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Keeps the providers without calling them, so the injector can be created before any dependency
   * is built.
   */
  public EntranceWordListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new EntranceWordListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  /**
   * Each call asks every provider once and overwrites the fields, so injecting the same fragment
   * again replaces its dependencies; a throwing get() stops the rest.
   */
  @Override
  public void injectMembers(EntranceWordListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct field write, so appDatabase in the fragment cannot be private; a null argument is
   * stored without a check.
   */
  public static void injectAppDatabase(EntranceWordListFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Lets the API helper be assigned alone, without building an injector.
   */
  public static void injectApiHelper(EntranceWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
