/*
 * Fills the dependency fields of an SMKVobListenFragment for Dagger's MembersInjector. Four
 * providers are captured up front. Each injection asks each provider once: first the inherited
 * view-model factory and preferences helper through BaseFragmentMembersInjector, then the
 * executors and API helper through this class's static setters. In this class the executors come
 * before the API helper, both in parameters and in assignment.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VobListenFragmentMembersInjector implements MembersInjector<SMKVobListenFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public VobListenFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // Stored without checks, so a null provider only fails on its first get() during injection.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<SMKVobListenFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // The argument order here is factory, preferences, executors, API helper, which differs from
    // the synchronous-learning injectors.
    return new VobListenFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(SMKVobListenFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKVobListenFragment instance) {
    // If a provider's get() throws, injection stops there. Fields assigned before it keep their
    // values and the rest are never set.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct field write; the fragment's appExecutors must be reachable from this package, and a
   * null instance throws NullPointerException.
   */
  public static void setAppExecutors(SMKVobListenFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(SMKVobListenFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
