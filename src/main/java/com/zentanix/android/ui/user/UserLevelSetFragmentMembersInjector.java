/*
 * Sets only the view-model factory and preferences helper of a UserLevelSetFragment through
 * BaseFragmentMembersInjector, with no fields of the fragment's own. Both providers are kept from
 * construction and queried once per injectMembers call.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLevelSetFragmentMembersInjector implements MembersInjector<UserLevelSetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UserLevelSetFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<UserLevelSetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UserLevelSetFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UserLevelSetFragment instance) {
    // The order is factory then preferences; a throwing factory provider leaves the preferences
    // helper unset for this call.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
