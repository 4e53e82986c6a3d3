/*
 * Serves as the Dagger MembersInjector for YoungPlayerTeachingModeFragment, holding four
 * javax.inject providers captured at construction. When injectMembers runs, it forwards to
 * injectFragment, which resolves each provider once. The view model factory and preferences helper
 * are handed to BaseFragmentMembersInjector, and the API helper and executors are assigned to the
 * fragment's own fields through the static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungPlayerTeachingModeFragmentInjector implements MembersInjector<YoungPlayerTeachingModeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Keeps the providers unchecked; a null one only throws NullPointerException when injectFragment
   * calls get on it.
   */
  public YoungPlayerTeachingModeFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungPlayerTeachingModeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new YoungPlayerTeachingModeFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungPlayerTeachingModeFragment instance) {
    injectFragment(instance);
  }

  /**
   * Resolves every provider on each call, base-class values first, so re-injecting the same
   * fragment replaces all four fields with whatever the providers now return.
   */
  public void injectFragment(YoungPlayerTeachingModeFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
  }

  public static void setApiHelper(YoungPlayerTeachingModeFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Static and direct: the field takes the given executors even if null, and a null instance
   * throws NullPointerException.
   */
  public static void setAppExecutors(YoungPlayerTeachingModeFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
