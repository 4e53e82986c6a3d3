/*
 * Sets the two dependency fields of an existing WordLearnTestFragment. The constructor stores a
 * view model factory provider and a preferences provider, and injectMembers hands both values to
 * BaseFragmentMembersInjector's static setters.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnTestFragment_MembersInjector implements MembersInjector<WordLearnTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WordLearnTestFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Only wraps the constructor. Neither provider is checked here, so a null one fails at
   * injectMembers on its get() call.
   */
  public static MembersInjector<WordLearnTestFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
      return new WordLearnTestFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordLearnTestFragment instance) {
    // Both fields come from the shared base setters, so any change to them in
    // BaseFragmentMembersInjector applies here too.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
