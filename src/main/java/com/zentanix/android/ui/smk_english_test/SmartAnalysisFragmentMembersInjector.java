/*
 * Injects a SmartAnalysisFragment from five Providers held since construction. injectFields first
 * hands the view-model factory and preferences helper to the base-fragment injector, then fills
 * the API helper, executors and database through the static setters. Each injection calls get() on
 * all five providers again, so the instances a fragment receives follow those providers' scoping.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartAnalysisFragmentMembersInjector implements MembersInjector<SmartAnalysisFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Supplies the AppDatabase that ends up in the fragment's field named database.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SmartAnalysisFragmentMembersInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Static factory with the same five parameters, in the same order, as the constructor.
   */
  public static MembersInjector<SmartAnalysisFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new SmartAnalysisFragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        apiHelperProvider,
        appExecutorsProvider,
        appDatabaseProvider);
  }

  @Override
  public void injectMembers(SmartAnalysisFragment instance) {
    injectFields(instance);
  }

  /**
   * Base-class fields come first, then API helper, executors and database in that order; a
   * provider that fails partway leaves the later fields unset.
   */
  public void injectFields(SmartAnalysisFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  /**
   * Direct assignment, so the target field must not be private; these setters also work alone on
   * an existing fragment.
   */
  public static void injectApiHelper(SmartAnalysisFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SmartAnalysisFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The parameter is written into the fragment's database field; the course-choosing injector uses
   * a field called appDatabase instead.
   */
  public static void injectAppDatabase(SmartAnalysisFragment instance, AppDatabase database) {
    instance.database = database;
  }
}
