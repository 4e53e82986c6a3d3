/*
 * Injects a UnitTextLearnFragment by reading its two stored providers and handing the values to
 * BaseFragmentMembersInjector. Construction only stores the providers; both are read afresh on
 * each injectMembers call.
 */
package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This fragment is injected only with the ViewModelProvider.Factory provider's value and PreferencesHelper, both set
 * through BaseFragmentMembersInjector.
 */
public final class UnitTextLearnFragmentMembersInjector implements MembersInjector<UnitTextLearnFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UnitTextLearnFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static shortcut for the constructor that returns the interface type rather than this class.
   */
  public static MembersInjector<UnitTextLearnFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UnitTextLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UnitTextLearnFragment instance) {
    // The factory is assigned first, so a failure in the preferences provider leaves the factory
    // set and the helper untouched.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
