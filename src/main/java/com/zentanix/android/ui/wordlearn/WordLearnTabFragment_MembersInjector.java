/*
 * Fills a WordLearnTabFragment's injectable fields. injectMembers delegates to injectFields, which
 * takes one value from each of its two providers and passes it to the base-fragment helper.
 * Nothing beyond those two base fields is set.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnTabFragment_MembersInjector implements MembersInjector<WordLearnTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public WordLearnTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<WordLearnTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new WordLearnTabFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(WordLearnTabFragment instance) {
    injectFields(instance);
  }

  /**
   * Re-running this fetches new values from both providers and overwrites the fragment's existing
   * ones.
   */
  public void injectFields(WordLearnTabFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
