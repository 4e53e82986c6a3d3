/*
 * Sets up a BNCTestTabFragment's injectable fields. injectMembers delegates to injectFields, which
 * asks both providers for a value and hands each to the shared base-fragment helper. No other
 * fields are filled here.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BNCTestTabFragment_MembersInjector implements MembersInjector<BNCTestTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public BNCTestTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<BNCTestTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new BNCTestTabFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(BNCTestTabFragment instance) {
    injectFields(instance);
  }

  /**
   * Calling this again fetches new values from both providers and overwrites the previous ones.
   */
  public void injectFields(BNCTestTabFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
