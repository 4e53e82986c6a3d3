/*
 * Injects an EntranceWordTabFragment with only the two fields inherited from its base class, by
 * handing one value from each Provider to BaseFragment_MembersInjector.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceWordTabFragment_MembersInjector implements MembersInjector<EntranceWordTabFragment> {
  /**
   * Both providers are stored unread; values are taken only in injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EntranceWordTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<EntranceWordTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EntranceWordTabFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  /**
   * The view model factory is set before the preferences helper; if its provider throws, the
   * preferences helper is not set.
   */
  @Override
  public void injectMembers(EntranceWordTabFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
