/*
 * Acts as the Dagger MembersInjector for YoungFragment, holding four javax.inject providers
 * captured at construction. injectMembers forwards to injectFragment, which resolves each provider
 * once. The view model factory and preferences helper are passed to BaseFragmentMembersInjector,
 * and the API helper and executors are written into the fragment's own fields by the static
 * setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungFragmentInjector implements MembersInjector<YoungFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Nothing is resolved here; providers are read only when a fragment is injected, so a null
   * provider fails then, not now.
   */
  public YoungFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungFragment instance) {
    injectFragment(instance);
  }

  /**
   * Order is base-class values first, then the API helper and executors, and each get runs once
   * per call, so repeated injection replaces every field.
   */
  public void injectFragment(YoungFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  /**
   * Assigns the field directly; a null value is kept, and a null instance throws
   * NullPointerException.
   */
  public static void setApiHelper(YoungFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
