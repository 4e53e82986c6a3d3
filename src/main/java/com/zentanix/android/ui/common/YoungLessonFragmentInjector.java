/*
 * Fills a YoungLessonFragment's dependencies as its Dagger MembersInjector, using four
 * javax.inject providers recorded at construction. injectMembers forwards to injectFragment, which
 * resolves every provider once per call. The view model factory and preferences helper go to
 * BaseFragmentMembersInjector, and the API helper and executors are assigned straight to the
 * fragment's fields by the static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungLessonFragmentInjector implements MembersInjector<YoungLessonFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Keeps the providers as given; none is resolved or checked here, so a null one fails only at
   * injection time.
   */
  public YoungLessonFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungLessonFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungLessonFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungLessonFragment instance) {
    injectFragment(instance);
  }

  /**
   * Base-class values are set first, then the API helper, then the executors, and each get runs
   * once, so an unscoped binding yields a new object per fragment.
   */
  public void injectFragment(YoungLessonFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  public static void setApiHelper(YoungLessonFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Static field write: a null value is stored unchanged, and a null instance throws
   * NullPointerException.
   */
  public static void setAppExecutors(YoungLessonFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
