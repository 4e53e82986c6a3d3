/*
 * Fills a UnitWordLearnFragment in two stages. BaseFragmentMembersInjector sets the view model
 * factory and preferences helper, and then setViewModel stores a UnitWordLearnViewModel taken from
 * a third provider. All three providers are held from construction and read again on every
 * injectMembers call, in statement order.
 */
package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.unit_homework.UnitWordLearnContract.UnitWordLearnViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment fields of a UnitWordLearnFragment and also sets its viewModel field
 * directly, separate from the ViewModelProvider.Factory value.
 */
public final class UnitWordLearnFragmentMembersInjector implements MembersInjector<UnitWordLearnFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Read once per injectMembers call; its value goes straight into the viewModel field without
   * passing through the ViewModelProvider.Factory.
   */
  private final Provider<UnitWordLearnViewModel> viewModelProvider;

  public UnitWordLearnFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordLearnViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UnitWordLearnFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordLearnViewModel> viewModelProvider) {
    return new UnitWordLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(UnitWordLearnFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The view model is set last: if its provider throws, the factory and preferences helper are
    // already in place but viewModel keeps its prior value.
    setViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the field directly, so viewModel must stay visible to this package; being static, it
   * can be used without an injector instance.
   */
  public static void setViewModel(UnitWordLearnFragment instance, UnitWordLearnViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
