/*
 * Fills an IdiomsDetailFragment's view-model factory and preferences helper. It resolves two
 * stored providers and hands the values to the shared BaseFragmentMembersInjector setters.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdiomsDetailFragmentInjector implements MembersInjector<IdiomsDetailFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public IdiomsDetailFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  /**
   * Static shortcut that returns the constructor's result typed as MembersInjector, so callers
   * need not name this class.
   */
  public static MembersInjector<IdiomsDetailFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new IdiomsDetailFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(IdiomsDetailFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls each provider once per run, factory before preferences. Repeat runs overwrite both
   * values.
   */
  public void injectFields(IdiomsDetailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
