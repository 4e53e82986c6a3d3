/*
 * Injects an EconomistFragment with only the view-model factory and preferences helper. Both are
 * passed to the shared BaseFragmentMembersInjector setters, and the class keeps no setters of its
 * own.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EconomistFragmentInjector implements MembersInjector<EconomistFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Holds the providers unresolved, with no null check.
   */
  public EconomistFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<EconomistFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new EconomistFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(EconomistFragment instance) {
    injectFields(instance);
  }

  /**
   * Both providers are asked at call time, factory first. If the factory's get() throws, the
   * preferences helper is not set; calling again overwrites both.
   */
  public void injectFields(EconomistFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
