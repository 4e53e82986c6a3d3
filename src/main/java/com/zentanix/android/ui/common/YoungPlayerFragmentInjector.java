/*
 * Injects a YoungPlayerFragment with four dependencies as its Dagger MembersInjector, reading
 * javax.inject providers captured at construction. injectMembers forwards to injectFragment, which
 * resolves each provider once per call. The view model factory and preferences helper go to
 * BaseFragmentMembersInjector's static setters, and the API helper and executors are written into
 * the fragment's own fields by the setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungPlayerFragmentInjector implements MembersInjector<YoungPlayerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Stores the four providers as passed; none is queried here, so a null provider fails only
   * during injection.
   */
  public YoungPlayerFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungPlayerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungPlayerFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungPlayerFragment instance) {
    injectFragment(instance);
  }

  /**
   * Order is factory, preferences, API helper, executors; each get runs once, so an unscoped
   * binding gives each injected fragment its own object.
   */
  public void injectFragment(YoungPlayerFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  /**
   * Writes the field directly; a null helper is stored as is, and a null instance throws
   * NullPointerException.
   */
  public static void setApiHelper(YoungPlayerFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungPlayerFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
