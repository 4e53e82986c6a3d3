/*
 * Fills the two dependency slots of the nested ClassSyncFragment.BookWordListFragment. It takes
 * one value from each stored provider and passes it to the shared BaseFragmentMembersInjector
 * setters. Callers build it through create or the constructor, then call injectMembers for each
 * fragment.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookWordListFragmentInjector implements MembersInjector<ClassSyncFragment.BookWordListFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public BookWordListFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<ClassSyncFragment.BookWordListFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new BookWordListFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(ClassSyncFragment.BookWordListFragment instance) {
    injectFields(instance);
  }

  /**
   * Asks each provider for a value at call time, not at construction. A second call fetches again
   * and overwrites both fields. If the first get() throws, the second setter is never reached.
   */
  public void injectFields(ClassSyncFragment.BookWordListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
