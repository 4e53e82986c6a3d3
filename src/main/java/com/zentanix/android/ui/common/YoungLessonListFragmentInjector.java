/*
 * Acts as the Dagger MembersInjector for YoungLessonListFragment, storing four javax.inject
 * providers when it is built. Nothing is resolved until injectMembers forwards to injectFragment,
 * which reads each provider once. The view model factory and preferences helper pass through
 * BaseFragmentMembersInjector, and the API helper and executors are assigned directly to the
 * fragment's fields by the static setters here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungLessonListFragmentInjector implements MembersInjector<YoungLessonListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Records the providers without validation; a null provider shows up as a NullPointerException
   * only when injection calls get.
   */
  public YoungLessonListFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungLessonListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungLessonListFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungLessonListFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each call fetches fresh values from all four providers in a fixed order, so injecting a
   * fragment twice overwrites every reference set the first time.
   */
  public void injectFragment(YoungLessonListFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  /**
   * Static so a caller can set the helper without an injector; a null value is kept, and a null
   * instance throws NullPointerException.
   */
  public static void setApiHelper(YoungLessonListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungLessonListFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
