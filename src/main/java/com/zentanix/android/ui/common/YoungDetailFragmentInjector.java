/*
 * Injects a YoungDetailFragment with two dependencies, the view model factory and preferences
 * helper, from providers held since construction. injectMembers forwards to injectFragment, which
 * hands both values to BaseFragmentMembersInjector's static setters and sets no field itself.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungDetailFragmentInjector implements MembersInjector<YoungDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Stores both providers as given; a null one is noticed only when get is called during
   * injection.
   */
  public YoungDetailFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<YoungDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new YoungDetailFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(YoungDetailFragment instance) {
    injectFragment(instance);
  }

  /**
   * Fetches a value from each provider on every call, so each injection may receive different
   * objects if the bindings are unscoped.
   */
  public void injectFragment(YoungDetailFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
  }
}
