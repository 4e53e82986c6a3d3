/*
 * Supplies a SplashPageFragment with a view-model factory and a PreferencesHelper. injectMembers
 * asks each stored provider once per call and writes both values through the static setters of
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.common;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPageFragmentMembersInjector implements MembersInjector<SplashPageFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SplashPageFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static creator that does no more than call the constructor with the same provider.
   */
  public static MembersInjector<SplashPageFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SplashPageFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SplashPageFragment instance) {
    // Order is factory, then helper; a provider that throws stops injection before any later field
    // is written.
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
