/*
 * Wires a CetListenListDetailFragment with a view-model factory and a preferences helper. Both are
 * taken from providers at injection time and handed to the shared BaseFragmentMembersInjector
 * setters, and this class adds no fields of its own.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CetListenListDetailFragmentInjector implements MembersInjector<CetListenListDetailFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Stores the providers without calling them or checking them for null. A null provider shows up
   * as a NullPointerException only once injectFields calls get().
   */
  public CetListenListDetailFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<CetListenListDetailFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper) {
    return new CetListenListDetailFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(CetListenListDetailFragment instance) {
    injectFields(instance);
  }

  public void injectFields(CetListenListDetailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
