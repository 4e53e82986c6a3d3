/*
 * Populates a BookUnitListFragment's injected fields: first the ViewModel factory and preferences
 * helper, through the base fragment injector, then the fragment's own presenter. The fragment must
 * already exist, because this class only assigns fields. It reads one value from each of the three
 * providers per injection. create and the constructor are interchangeable ways to bind the
 * providers.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitListFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BookUnitListContract.BookUnitListPresenter> presenterProvider;

  public BookUnitListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // This is an unchecked cast: passing any other type throws ClassCastException and leaves the
    // instance untouched.
    injectFragment((BookUnitListFragment) instance);
  }

  public static MembersInjector<BookUnitListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> presenterProvider) {
    return new BookUnitListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  public void injectFragment(BookUnitListFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the fragment's presenter field must
   * not be private.
   */
  public static void setPresenter(BookUnitListFragment instance, BookUnitListContract.BookUnitListPresenter presenter) {
    instance.presenter = presenter;
  }
}
