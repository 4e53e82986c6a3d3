/*
 * Sets only the view-model factory and preferences helper of a UserEventShortReportFragment, both
 * through BaseFragmentMembersInjector, so no fragment-specific field is touched. The two providers
 * are stored at construction and queried again on every injectMembers call.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserEventShortReportFragmentMembersInjector implements MembersInjector<UserEventShortReportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UserEventShortReportFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<UserEventShortReportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UserEventShortReportFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UserEventShortReportFragment instance) {
    // The factory is set before the preferences helper; an exception from its provider skips the
    // second assignment.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
