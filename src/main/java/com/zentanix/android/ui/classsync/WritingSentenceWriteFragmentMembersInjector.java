/*
 * Injects three dependencies into a WritingSentenceWriteFragment: providers stored at construction
 * are resolved in injectMembers, with the view-model factory and preferences helper passed to
 * BaseFragmentMembersInjector and the API helper written into the fragment's field; no executors
 * are set.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingSentenceWriteFragmentMembersInjector implements MembersInjector<WritingSentenceWriteFragment> {
  /**
   * Held unresolved; every injection calls get() on all three.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;

  public WritingSentenceWriteFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<WritingSentenceWriteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WritingSentenceWriteFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WritingSentenceWriteFragment instance) {
    // The BaseFragmentMembersInjector calls run before the API helper is set; a provider that
    // throws stops the later assignments.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Public static so the field can be set directly with an existing object; a null instance throws
   * NullPointerException, while a null apiHelper is stored.
   */
  public static void injectApiHelper(WritingSentenceWriteFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
