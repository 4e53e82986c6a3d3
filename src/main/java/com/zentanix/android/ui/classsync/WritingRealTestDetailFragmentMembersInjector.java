/*
 * Fills in a WritingRealTestDetailFragment with three dependencies: providers are kept from
 * construction, and injectMembers resolves each, giving the view-model factory and preferences
 * helper to BaseFragmentMembersInjector and assigning the API helper to the fragment's field. No
 * executors are injected here.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingRealTestDetailFragmentMembersInjector implements MembersInjector<WritingRealTestDetailFragment> {
  /**
   * Unresolved providers; injectMembers calls get() on all three every time it runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;

  public WritingRealTestDetailFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<WritingRealTestDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WritingRealTestDetailFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WritingRealTestDetailFragment instance) {
    // The BaseFragmentMembersInjector calls run before the API helper is set; a null provider
    // throws NullPointerException at its get().
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Public static so the API helper can be set from an existing object; needs the field to be
   * accessible from this package.
   */
  public static void injectApiHelper(WritingRealTestDetailFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
