/*
 * Populates a RequestMessageFragment with four dependencies under Dagger's MembersInjector
 * contract. The constructor or create stores the providers. On each injectMembers call, the
 * view-model factory and preferences helper go through the shared base-fragment setters, and the
 * API helper and executors are written into the fragment's own fields. The two static setters
 * assign one of those fields each, from a value supplied by the caller instead of a provider.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestMessageFragmentInjector implements MembersInjector<RequestMessageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public RequestMessageFragmentInjector(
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
   * Takes the API helper before the executors, the same order as the constructor.
   */
  public static MembersInjector<RequestMessageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new RequestMessageFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(RequestMessageFragment instance) {
    // The shared helper sets the two inherited values before the fragment's own fields are filled.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Each provider is read once per injection; the fields must stay package-reachable for these
    // assignments.
    instance.apiHelper = apiHelperProvider.get();
    instance.appExecutors = appExecutorsProvider.get();
  }

  public static void setApiHelper(RequestMessageFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Sets only the executors field, leaving every other dependency unchanged.
   */
  public static void setAppExecutors(RequestMessageFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
