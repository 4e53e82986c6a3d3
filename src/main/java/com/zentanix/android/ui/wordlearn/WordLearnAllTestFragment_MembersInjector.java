/*
 * Injects a WordLearnAllTestFragment. injectMembers calls injectFields, which takes one value from
 * each of the two providers and sets it through the shared base-fragment helper. The fragment gets
 * no database, executors or API helper from this injector.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnAllTestFragment_MembersInjector implements MembersInjector<WordLearnAllTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public WordLearnAllTestFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<WordLearnAllTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new WordLearnAllTestFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(WordLearnAllTestFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call reads both providers again, so repeated injection overwrites the view-model factory
   * and preferences.
   */
  public void injectFields(WordLearnAllTestFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
