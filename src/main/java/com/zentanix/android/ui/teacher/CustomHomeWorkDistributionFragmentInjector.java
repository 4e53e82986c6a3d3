/*
 * Supplies four dependencies to a CustomHomeWorkDistributionFragment through Dagger's
 * MembersInjector contract. The constructor or create captures the providers. injectMembers then
 * reads each provider once: the view-model factory and preferences helper go through the shared
 * base-fragment setters, and the API helper and executors are written straight into the fragment's
 * own fields. The two static setters each write one of those own fields from a value the caller
 * already holds, with no provider involved.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomHomeWorkDistributionFragmentInjector implements MembersInjector<CustomHomeWorkDistributionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CustomHomeWorkDistributionFragmentInjector(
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
   * Parameter order here matches the constructor: view-model factory, preferences, API helper,
   * executors.
   */
  public static MembersInjector<CustomHomeWorkDistributionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new CustomHomeWorkDistributionFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(CustomHomeWorkDistributionFragment instance) {
    // The shared base-fragment setters handle the inherited pair first, and the fragment's own
    // fields follow.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Direct assignment requires apiHelper and appExecutors to be reachable from this package, so
    // making them private would break these lines and both static setters.
    instance.apiHelper = apiHelperProvider.get();
    instance.appExecutors = appExecutorsProvider.get();
  }

  /**
   * Writes only the API helper, leaving every other field as it was.
   */
  public static void setApiHelper(CustomHomeWorkDistributionFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(CustomHomeWorkDistributionFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
