/*
 * Fills the dependency fields of an SMKVobListenV2Fragment through Dagger's MembersInjector
 * interface. Four providers are captured up front. Every injectMembers call pulls one value from
 * each, in order: view-model factory and preferences helper through BaseFragmentMembersInjector,
 * then executors and API helper through the setters below. The injector holds no per-fragment
 * state, so one instance can inject many fragments.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VobListenV2FragmentMembersInjector implements MembersInjector<SMKVobListenV2Fragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public VobListenV2FragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // No null checks here; a missing provider surfaces as a NullPointerException only when
    // injection calls get().
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<SMKVobListenV2Fragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // Creates a new injector on each call. The order is factory, preferences, executors, API
    // helper, and it must match the constructor.
    return new VobListenV2FragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(SMKVobListenV2Fragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKVobListenV2Fragment instance) {
    // The fields are set one at a time. An exception from any provider ends the sequence and
    // leaves the later fields unassigned.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(SMKVobListenV2Fragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Static and public, so a single field can be replaced without going through the providers. A
   * null instance throws NullPointerException.
   */
  public static void setApiHelper(SMKVobListenV2Fragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
