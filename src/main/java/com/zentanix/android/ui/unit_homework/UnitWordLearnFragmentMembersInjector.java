package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.t;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.unit_homework.UnitWordLearnContract.UnitWordLearnViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment fields of a UnitWordLearnFragment and also sets its viewModel field
 * directly, separate from the t.b value.
 */
public final class UnitWordLearnFragmentMembersInjector implements MembersInjector<UnitWordLearnFragment> {
  private final Provider<t.b> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<UnitWordLearnViewModel> viewModelProvider;

  public UnitWordLearnFragmentMembersInjector(Provider<t.b> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordLearnViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UnitWordLearnFragment> create(
      Provider<t.b> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordLearnViewModel> viewModelProvider) {
    return new UnitWordLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(UnitWordLearnFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setViewModel(instance, viewModelProvider.get());
  }

  /**
   * Public and static so other injectors can reuse it. The assignment is direct, so viewModel must
   * stay non-private, and a null value is stored as given.
   */
  public static void setViewModel(UnitWordLearnFragment instance, UnitWordLearnViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
