/*
 * Fills the two dependency fields of a WordListFragment, the view-model factory and the
 * preferences helper. The injector stores both providers, and injectMembers passes the fragment to
 * injectFields. injectFields asks each provider for a value and hands it to
 * BaseFragmentMembersInjector, so this class has no setters of its own.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordListFragmentMembersInjector implements MembersInjector<WordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WordListFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Providers are kept unresolved; get runs only when a fragment is injected.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WordListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordListFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call fetches fresh values from both providers, so a second injection of the same fragment
   * overwrites the earlier ones.
   */
  public void injectFields(WordListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
