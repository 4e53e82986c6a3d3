/*
 * Gives an EntranceTabFragment its view model factory and preferences helper, and leaves both
 * writes to BaseFragmentMembersInjector. The constructor or create captures the providers. They
 * are resolved only when injectMembers runs injectFields, once per provider per call.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceTabFragmentInjector implements MembersInjector<EntranceTabFragment> {
  /**
   * Not resolved here. Each injection calls get again, so the provider's binding decides whether
   * fragments share one factory.
   */
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EntranceTabFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EntranceTabFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EntranceTabFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EntranceTabFragment instance) {
    injectFields(instance);
  }

  /**
   * The factory is set before the preferences helper, so a throw from the first provider leaves
   * the second field unset.
   */
  public void injectFields(EntranceTabFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
