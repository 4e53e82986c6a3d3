/*
 * Gives a WordQuestionResultFragment its view model factory and preferences helper by resolving
 * two stored providers and passing the results to BaseFragmentMembersInjector. The providers come
 * in through the constructor or create. They are read only when injectMembers runs injectFields,
 * once each per call.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordQuestionResultFragmentInjector implements MembersInjector<WordQuestionResultFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WordQuestionResultFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WordQuestionResultFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WordQuestionResultFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordQuestionResultFragment instance) {
    injectFields(instance);
  }

  /**
   * Nothing is cached. Injecting the same fragment again overwrites both fields with new provider
   * results, and a throw from the factory provider skips the preferences step.
   */
  public void injectFields(WordQuestionResultFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
