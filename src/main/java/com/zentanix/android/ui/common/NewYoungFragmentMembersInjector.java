/*
 * Fills NewYoungFragment's four injected fields as a Dagger MembersInjector. Each call to
 * injectMembers goes through injectFields, which gets one value from every provider in turn. The
 * ViewModelProvider.Factory and PreferencesHelper go to the inherited BaseFragment fields through
 * the base injector's static setters. ApiHelper and AppExecutors then go to the fragment's own
 * fields.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewYoungFragmentMembersInjector implements MembersInjector<NewYoungFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public NewYoungFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. The provider types all
   * differ, so a swapped argument is a compile error.
   */
  public static MembersInjector<NewYoungFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new NewYoungFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(NewYoungFragment instance) {
    injectFields(instance);
  }

  /**
   * If any get throws, the fields assigned earlier in this method keep their new values and the
   * rest are left untouched.
   */
  public void injectFields(NewYoungFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(NewYoungFragment instance, ApiHelper apiHelper) {
    // Overwrites any earlier value. Injecting the same fragment twice replaces each field with the
    // providers' latest values.
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(NewYoungFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
