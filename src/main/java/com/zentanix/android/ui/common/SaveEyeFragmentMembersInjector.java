/*
 * Sets the view-model factory on a SaveEyeFragment for Dagger. Each injectMembers call fetches one
 * factory from the stored provider and passes it to the static setter. Other code can also call
 * the static setter directly, without an injector.
 */
package com.zentanix.android.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveEyeFragmentMembersInjector implements MembersInjector<SaveEyeFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  public SaveEyeFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SaveEyeFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SaveEyeFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SaveEyeFragment instance) {
      // Only viewModelFactory is set here, and no PreferencesHelper is fetched.
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the given factory with no checks, so a null argument is stored as it is.
   */
  public static void injectViewModelFactory(SaveEyeFragment instance, android.arch.lifecycle.ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
