/*
 * Supplies a TeachingAndResearchTestFragment with five dependencies drawn from javax.inject
 * providers, acting as its Dagger MembersInjector. Building the injector only records the
 * providers; the work happens when injectMembers forwards to injectFragment. Two values pass
 * through BaseFragmentMembersInjector's static setters, and the API helper, database and executors
 * are assigned to the fragment's own fields by the static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeachingAndResearchTestFragmentInjector implements MembersInjector<TeachingAndResearchTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * No provider is queried here; get is first called during injection, so a null provider is only
   * noticed then, as a NullPointerException.
   */
  public TeachingAndResearchTestFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<TeachingAndResearchTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new TeachingAndResearchTestFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(TeachingAndResearchTestFragment instance) {
    injectFragment(instance);
  }

  /**
   * Resolves each provider on every call, in a fixed order: view model factory, preferences
   * helper, API helper, database, executors. Injecting the same fragment twice overwrites its
   * fields with whatever the providers return the second time.
   */
  public void injectFragment(TeachingAndResearchTestFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppDatabase(fragment, appDatabaseProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  public static void setApiHelper(TeachingAndResearchTestFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The AppDatabase is stored in the fragment field named database, so the parameter and field
   * names differ here.
   */
  public static void setAppDatabase(TeachingAndResearchTestFragment instance,
      AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  /**
   * Plain field write: a null value is kept as is, and a null instance throws
   * NullPointerException.
   */
  public static void setAppExecutors(TeachingAndResearchTestFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
