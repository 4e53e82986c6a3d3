/*
 * Injects a WordLearnStatisticsFragment. injectMembers forwards to injectFields, which reads the
 * view-model factory and preferences from their providers and sets both through the shared
 * base-fragment helper. The fragment has no other injected fields, so no database or network
 * helper reaches it from here.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnStatisticsFragment_MembersInjector implements MembersInjector<WordLearnStatisticsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public WordLearnStatisticsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<WordLearnStatisticsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new WordLearnStatisticsFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(WordLearnStatisticsFragment instance) {
    injectFields(instance);
  }

  /**
   * Both values are fetched again on each call and overwrite the earlier ones.
   */
  public void injectFields(WordLearnStatisticsFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
