/*
 * Wires a TBSFileViewFragment with four dependencies taken from Dagger providers. injectMembers
 * first sets the view-model factory and PreferencesHelper through BaseFragmentMembersInjector. It
 * then sets AppExecutors and ApiHelper through this class's own static setters. Each call asks
 * every provider once, so whether the fragment shares those objects with other screens depends on
 * how the bindings are scoped.
 */
package com.zentanix.android.ui.common;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TBSFileViewFragmentMembersInjector implements MembersInjector<TBSFileViewFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * The four providers are stored and not queried, so building the injector resolves nothing.
   */
  public TBSFileViewFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<TBSFileViewFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new TBSFileViewFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TBSFileViewFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment's own fields follow the base ones, executors before the API helper. If a get()
    // throws here, the fields already assigned stay set.
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance. It writes the field
   * directly, so the field must be reachable from this package.
   */
  public static void injectAppExecutors(TBSFileViewFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Stores the ApiHelper directly with no checks; a null argument is stored as it is.
   */
  public static void injectApiHelper(TBSFileViewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
