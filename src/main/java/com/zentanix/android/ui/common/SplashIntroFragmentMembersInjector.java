/*
 * Injects SplashFragment.IntroFragment, a type nested in SplashFragment, from two providers. Each
 * injectMembers call fetches one view-model factory and one PreferencesHelper and passes them to
 * the shared setters in BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.common;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashIntroFragmentMembersInjector implements MembersInjector<SplashFragment.IntroFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Keeps both providers unresolved until injection time.
   */
  public SplashIntroFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SplashFragment.IntroFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SplashIntroFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SplashFragment.IntroFragment instance) {
    // The nested fragment goes straight to the base setters, so this injector needs no setter of
    // its own. The factory is set first, then the helper.
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
