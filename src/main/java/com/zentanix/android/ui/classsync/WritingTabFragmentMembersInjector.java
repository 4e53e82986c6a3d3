/*
 * Supplies a WritingTabFragment with a view-model factory and a preferences helper: the two
 * providers are saved at construction and resolved inside injectMembers, which hands each value to
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingTabFragmentMembersInjector implements MembersInjector<WritingTabFragment> {
  /**
   * Kept as providers, so each injection fetches both values again.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WritingTabFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WritingTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Forwards to the constructor in the same order.
    return new WritingTabFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WritingTabFragment instance) {
    // Only these two setter calls run for this fragment; a null provider throws
    // NullPointerException on get().
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
