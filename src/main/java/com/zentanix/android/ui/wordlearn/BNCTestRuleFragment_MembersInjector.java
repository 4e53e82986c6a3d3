/*
 * Fills in a BNCTestRuleFragment's dependencies. injectMembers calls injectFields, which passes a
 * fresh value from each of the two providers to the base-fragment helper. The fragment has no
 * injected field beyond those the base helper sets.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BNCTestRuleFragment_MembersInjector implements MembersInjector<BNCTestRuleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public BNCTestRuleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<BNCTestRuleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new BNCTestRuleFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(BNCTestRuleFragment instance) {
    injectFields(instance);
  }

  /**
   * The view-model factory is set before preferences. Neither is usable on the fragment until this
   * method returns.
   */
  public void injectFields(BNCTestRuleFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
