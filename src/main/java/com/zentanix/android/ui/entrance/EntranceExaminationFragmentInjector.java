/*
 * Fills the two fields an EntranceExaminationFragment gets through BaseFragmentMembersInjector:
 * the view model factory and the preferences helper. Both providers are kept from construction.
 * injectMembers passes the fragment to injectFields, which calls each provider's get once per
 * fragment and hands the result on.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceExaminationFragmentInjector implements MembersInjector<EntranceExaminationFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EntranceExaminationFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EntranceExaminationFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EntranceExaminationFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EntranceExaminationFragment instance) {
    injectFields(instance);
  }

  /**
   * The factory is set first, then the preferences helper, and a provider that throws stops the
   * second step from running. Calling this twice on one fragment replaces both values with
   * whatever the providers return the second time.
   */
  public void injectFields(EntranceExaminationFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
