/*
 * Sets the two dependency fields of an existing WordLearnTestTabFragment. The constructor stores a
 * view model factory provider and a preferences provider, and each injectMembers call passes fresh
 * get() results to BaseFragmentMembersInjector's static setters.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnTestTabFragment_MembersInjector implements MembersInjector<WordLearnTestTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WordLearnTestTabFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Only wraps the constructor. Null providers are accepted and only fail when injectMembers calls
   * get().
   */
  public static MembersInjector<WordLearnTestTabFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
      return new WordLearnTestTabFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordLearnTestTabFragment instance) {
    // get() runs once per injection, so the provider's scope decides whether the fragments share
    // one factory or one preferences helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
