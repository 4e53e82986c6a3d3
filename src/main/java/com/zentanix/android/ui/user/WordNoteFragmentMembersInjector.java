/*
 * Sets only the view-model factory and preferences helper of a WordNoteFragment, both through
 * BaseFragmentMembersInjector, so the fragment gets no fields of its own from here. The providers
 * are stored at construction and queried again on each injectMembers call.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordNoteFragmentMembersInjector implements MembersInjector<WordNoteFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WordNoteFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WordNoteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WordNoteFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WordNoteFragment instance) {
    // Factory first, then preferences; if the factory provider throws, the second setter never
    // runs.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
