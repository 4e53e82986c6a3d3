/*
 * Gives a LiuXueShortViewFragment its four dependencies once it has been built. The injector
 * stores providers and, per injectMembers call, resolves each and writes the value into the
 * fragment, delegating the view-model factory and preferences helper to
 * BaseFragmentMembersInjector and setting the API helper and executors through its own static
 * methods.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiuXueShortViewFragmentMembersInjector implements MembersInjector<LiuXueShortViewFragment> {
  /**
   * Providers are final and captured once; a fresh get() on each happens at every injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public LiuXueShortViewFragmentMembersInjector(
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
   * Equivalent to calling the constructor, with identical argument order.
   */
  public static MembersInjector<LiuXueShortViewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new LiuXueShortViewFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(LiuXueShortViewFragment instance) {
    // If any get() throws, the values assigned on earlier lines stay set and the later ones stay
    // unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(LiuXueShortViewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Static and public so the executors field can be set with an existing object and no provider;
   * the field must remain accessible from this package.
   */
  public static void injectAppExecutors(LiuXueShortViewFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
