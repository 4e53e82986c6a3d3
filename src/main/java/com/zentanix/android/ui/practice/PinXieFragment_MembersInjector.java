/*
 * Sets the view-model factory and preferences helper on a PinXieFragment by reading one value from
 * each stored provider and passing it to BaseFragment_MembersInjector. The static create method
 * and the constructor build the same injector, and injectMembers simply forwards to
 * injectFragment.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinXieFragment_MembersInjector implements MembersInjector<PinXieFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public PinXieFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<PinXieFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new PinXieFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(PinXieFragment instance) {
    injectFragment(instance);
  }

  /**
   * Neither provider is null-checked, so a null provider fails with a NullPointerException at its
   * get() call.
   */
  public void injectFragment(PinXieFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
