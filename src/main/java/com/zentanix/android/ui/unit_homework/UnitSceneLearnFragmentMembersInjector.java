/*
 * Injects a UnitSceneLearnFragment by passing the values of its two stored providers to
 * BaseFragmentMembersInjector. Providers are only stored at construction; get() is called on both
 * during each injectMembers run.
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
public final class UnitSceneLearnFragmentMembersInjector implements MembersInjector<UnitSceneLearnFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UnitSceneLearnFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static shortcut for the constructor that returns the interface type rather than this class.
   */
  public static MembersInjector<UnitSceneLearnFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UnitSceneLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UnitSceneLearnFragment instance) {
    // Order matters only on failure: if the preferences provider throws, the view model factory
    // has already been written.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
