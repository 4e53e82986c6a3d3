/*
 * Completes a PhonicsFragment by assigning four dependencies drawn from providers. The providers
 * are saved at construction; injectMembers resolves them in field order, passes the view-model
 * factory and preferences helper to BaseFragmentMembersInjector, and writes the API helper and
 * executors straight into the fragment.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhonicsFragmentMembersInjector implements MembersInjector<PhonicsFragment> {
  /**
   * Resolution is deferred: these hold providers, and each injection calls get() on each one.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public PhonicsFragmentMembersInjector(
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
   * Forwards to the constructor; the order of arguments mirrors the field order.
   */
  public static MembersInjector<PhonicsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new PhonicsFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(PhonicsFragment instance) {
    // A null provider passed to the constructor surfaces here as a NullPointerException from
    // get(), not at construction.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns without checks; the field must stay accessible from this package, and a null instance
   * throws NullPointerException.
   */
  public static void injectApiHelper(PhonicsFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Can be called alone to replace only the executors.
   */
  public static void injectAppExecutors(PhonicsFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
