/*
 * Injects a YoungGameWordListFragment with a view model factory and preferences helper from two
 * providers kept since construction. injectMembers forwards to injectFragment, which resolves both
 * providers and passes the values to BaseFragmentMembersInjector's static setters; this injector
 * sets no field of its own.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungGameWordListFragmentInjector implements MembersInjector<YoungGameWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Stores the providers unchecked; a null provider is only detected when get is called during
   * injection.
   */
  public YoungGameWordListFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<YoungGameWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new YoungGameWordListFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(YoungGameWordListFragment instance) {
    injectFragment(instance);
  }

  /**
   * Reads both providers on every call, so repeating injection replaces the previously set values.
   */
  public void injectFragment(YoungGameWordListFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
  }
}
