/*
 * Wires a PhonicsListFragment with four dependencies. The view-model factory and PreferencesHelper
 * go through BaseFragmentMembersInjector. ApiHelper and AppExecutors are then set by this class's
 * own setters. Every injectMembers call requests each provider once, so the fragment gets whatever
 * instances the bindings hand out at that time.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhonicsListFragmentMembersInjector implements MembersInjector<PhonicsListFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The order of the provider parameters here must match create() and the order in which
   * injectMembers uses them.
   */
  public PhonicsListFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<PhonicsListFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new PhonicsListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(PhonicsListFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Here the API helper is set before the executors; the fragment's fields are written one by
    // one, so a throw partway leaves earlier ones in place.
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Static, so the field can be set without an injector. It writes the field directly, which needs
   * the field visible from this package.
   */
  public static void injectApiHelper(PhonicsListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Stores the executors as given, with no null check.
   */
  public static void injectAppExecutors(PhonicsListFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
