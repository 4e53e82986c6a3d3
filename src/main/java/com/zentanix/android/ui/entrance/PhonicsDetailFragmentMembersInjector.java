/*
 * Sets a PhonicsDetailFragment's view-model factory and PreferencesHelper. injectMembers fetches
 * each from its provider once per call and passes it to the static setters in
 * BaseFragmentMembersInjector, which do the field writes.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhonicsDetailFragmentMembersInjector implements MembersInjector<PhonicsDetailFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Only records the providers; resolution waits until injectMembers.
   */
  public PhonicsDetailFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PhonicsDetailFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PhonicsDetailFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PhonicsDetailFragment instance) {
    // The base setters are called in a fixed order, factory then helper, so a failing first
    // provider skips the second entirely.
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
