/*
 * Supplies a QuanPinFragment with the two dependencies it inherits from its base fragment. The
 * injector keeps one provider per dependency. On each injectMembers call it reads the providers in
 * field order and delegates each assignment to BaseFragment_MembersInjector.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuanPinFragment_MembersInjector implements MembersInjector<QuanPinFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public QuanPinFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<QuanPinFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new QuanPinFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(QuanPinFragment instance) {
    injectFragment(instance);
  }

  /**
   * The preferences helper is fetched only after the view-model factory has been assigned; if the
   * first get() throws, the fragment is left with neither value set.
   */
  public void injectFragment(QuanPinFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
