/*
 * Injects a WordAndSentenceFragment with a view model factory, a preferences helper and a
 * WordAndSentencePresenter, a type nested in WordAndSentenceContract. The providers are stored at
 * construction and resolved only in injectFields, which injectMembers calls. The first two values
 * go to BaseFragmentMembersInjector, and the presenter is set through setPresenter.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.WordAndSentenceContract.WordAndSentencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordAndSentenceFragmentInjector implements MembersInjector<WordAndSentenceFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Resolved once per injection, after the base fields have been set.
   */
  private final Provider<WordAndSentencePresenter> presenterProvider;

  public WordAndSentenceFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<WordAndSentencePresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WordAndSentenceFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<WordAndSentencePresenter> presenterProvider) {
    return new WordAndSentenceFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WordAndSentenceFragment instance) {
    injectFields(instance);
  }

  public void injectFields(WordAndSentenceFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so it must stay visible from this package. A null result
   * is stored unchanged.
   */
  public static void setPresenter(WordAndSentenceFragment receiver,
      WordAndSentencePresenter presenter) {
    receiver.presenter = presenter;
  }
}
