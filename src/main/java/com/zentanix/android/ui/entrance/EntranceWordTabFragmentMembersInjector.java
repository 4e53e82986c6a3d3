/*
 * Injects an EntranceWordTabFragment, which needs only the two fields it inherits. The two
 * Providers are stored at construction and resolved only inside injectMembers, which forwards both
 * values to BaseFragmentMembersInjector's static setters.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceWordTabFragmentMembersInjector implements MembersInjector<EntranceWordTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EntranceWordTabFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EntranceWordTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
      // The arguments pass through unchanged, so this is the same as calling the constructor.
      return new EntranceWordTabFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EntranceWordTabFragment instance) {  
    // Each call resolves both providers once more and overwrites the inherited fields; a null from
    // a provider is stored without a check.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
