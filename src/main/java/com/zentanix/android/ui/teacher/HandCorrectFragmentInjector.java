/*
 * Gives a HandCorrectFragment its four dependencies under Dagger's MembersInjector contract.
 * Providers are fixed at construction. injectMembers reads each provider once per call: two values
 * go through the shared base-fragment setters, and the API helper and executors go straight into
 * fields the fragment declares. The static setters each fill one of those fields from a value the
 * caller already holds, without touching any provider.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandCorrectFragmentInjector implements MembersInjector<HandCorrectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public HandCorrectFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Argument order follows the constructor: view-model factory, preferences, API helper,
   * executors.
   */
  public static MembersInjector<HandCorrectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new HandCorrectFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(HandCorrectFragment instance) {
    // The inherited view-model factory and preferences helper are set first through the shared
    // helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // These fields must stay visible within the package, because both this line and the static
    // setters assign them directly.
    instance.apiHelper = apiHelperProvider.get();
    instance.appExecutors = appExecutorsProvider.get();
  }

  /**
   * Sets just the API helper; the other injected fields are untouched.
   */
  public static void setApiHelper(HandCorrectFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(HandCorrectFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
