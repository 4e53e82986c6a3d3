package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.t;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This fragment is injected only with the t.b provider's value and PreferencesHelper, both set
 * through BaseFragmentMembersInjector.
 */
public final class UnitTextLearnFragmentMembersInjector implements MembersInjector<UnitTextLearnFragment> {
  private final Provider<t.b> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UnitTextLearnFragmentMembersInjector(
      Provider<t.b> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<UnitTextLearnFragment> create(
      Provider<t.b> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UnitTextLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(UnitTextLearnFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
