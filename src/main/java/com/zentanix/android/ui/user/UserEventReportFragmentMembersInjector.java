/*
 * Sets only the two base-fragment dependencies of a UserEventReportFragment, the view-model
 * factory and preferences helper, through BaseFragmentMembersInjector; the fragment gets no fields
 * of its own from this injector. Both providers are kept from construction and queried once on
 * each injectMembers call.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserEventReportFragmentMembersInjector implements MembersInjector<UserEventReportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UserEventReportFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<UserEventReportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UserEventReportFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UserEventReportFragment instance) {
    // If the first provider throws, the preferences helper is not set for this call.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
