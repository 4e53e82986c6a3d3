/*
 * Fills the dependency fields of a HomeWorkDocResultFragment through Dagger's MembersInjector
 * contract. The two providers are held from construction. On each injection it pulls a value from
 * each one and hands it to BaseFragment_MembersInjector, so the fragment's inherited fields are
 * set in a fixed order: view-model factory first, then preferences helper.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkDocResultFragment_MembersInjector implements MembersInjector<HomeWorkDocResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public HomeWorkDocResultFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<HomeWorkDocResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new HomeWorkDocResultFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(HomeWorkDocResultFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls get() on each provider at every injection, so whether two fragments share an instance
   * depends on how each provider was bound, not on this class.
   */
  public void injectFragment(HomeWorkDocResultFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
