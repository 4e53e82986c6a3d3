/*
 * Serves as the Dagger MembersInjector for YoungGameWebViewFragment, holding providers for the
 * view model factory and preferences helper. injectMembers forwards to injectFragment, which
 * resolves both providers and hands the results to BaseFragmentMembersInjector's static setters;
 * no field of the fragment is set directly here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungGameWebViewFragmentInjector implements MembersInjector<YoungGameWebViewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Only stores the providers; nothing is queried until injection, when a null provider would
   * cause a NullPointerException.
   */
  public YoungGameWebViewFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<YoungGameWebViewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new YoungGameWebViewFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(YoungGameWebViewFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls get on each provider every time, so unscoped bindings give each injected fragment its
   * own objects.
   */
  public void injectFragment(YoungGameWebViewFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
  }
}
