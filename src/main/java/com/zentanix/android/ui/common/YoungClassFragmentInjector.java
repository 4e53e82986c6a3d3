/*
 * Wires a YoungClassFragment with four dependencies from javax.inject providers as its Dagger
 * MembersInjector. The providers are captured when the injector is built and read only during
 * injectMembers, which forwards to injectFragment. The view model factory and preferences helper
 * go through BaseFragmentMembersInjector, and the API helper and executors are assigned to the
 * fragment's fields by the static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungClassFragmentInjector implements MembersInjector<YoungClassFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Keeps the providers without validation; a null provider surfaces as a NullPointerException at
   * injection time.
   */
  public YoungClassFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungClassFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungClassFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungClassFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls get once on every provider per injection, base-class values first, so re-injecting a
   * fragment overwrites all four references.
   */
  public void injectFragment(YoungClassFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  /**
   * Static so it can be called without an injector; a null value is stored as is, and a null
   * instance throws NullPointerException.
   */
  public static void setApiHelper(YoungClassFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungClassFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
