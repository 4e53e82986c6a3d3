/*
 * Injects a WordCacheSearchFragment with just the view model factory and preferences helper, both
 * taken from providers stored at construction. injectMembers forwards to injectFragment, which
 * hands both values to BaseFragmentMembersInjector's static setters and writes no field of its
 * own.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordCacheSearchFragmentInjector implements MembersInjector<WordCacheSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Stores both providers unchecked; a null one fails only when injectFragment calls get.
   */
  public WordCacheSearchFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WordCacheSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WordCacheSearchFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordCacheSearchFragment instance) {
    injectFragment(instance);
  }

  /**
   * Resolves both providers on every call, so injecting the same fragment again replaces the
   * earlier values.
   */
  public void injectFragment(WordCacheSearchFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
  }
}
