/*
 * Injects a YoungGameFragment with a view model factory and a preferences helper taken from two
 * providers stored at construction. injectMembers forwards to injectFragment, which passes both
 * values to BaseFragmentMembersInjector's static setters and writes no field of its own.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungGameFragmentInjector implements MembersInjector<YoungGameFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Records both providers without checks; a null provider only throws when injectFragment calls
   * get.
   */
  public YoungGameFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<YoungGameFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new YoungGameFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(YoungGameFragment instance) {
    injectFragment(instance);
  }

  /**
   * Resolves both providers on each call, so a second injection of the same fragment overwrites
   * the first values.
   */
  public void injectFragment(YoungGameFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
  }
}
