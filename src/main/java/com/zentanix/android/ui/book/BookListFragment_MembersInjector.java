/*
 * Fills the injectable fields of a BookListFragment after it has been constructed. It first sets
 * the ViewModel factory and preferences helper declared on the shared base fragment, then the
 * book-list presenter and database helper declared on the fragment itself. injectMembers is the
 * untyped entry point and casts before delegating to injectFragment. The static setters write the
 * fields directly, so those fields must be visible within this package.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BookListContract.BookListPresenter> presenterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public BookListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookListContract.BookListPresenter> presenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a BookListFragment fails here with ClassCastException, before any
    // field is set.
    injectFragment((BookListFragment) instance);
  }

  public static MembersInjector<BookListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookListContract.BookListPresenter> presenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new BookListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, dbHelperProvider);
  }

  public void injectFragment(BookListFragment instance) {
    // Base-class fields are set first, through the base injector's static helpers, and then the
    // subclass fields. Each provider is queried once per injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  public static void setPresenter(BookListFragment instance, BookListContract.BookListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setDbHelper(BookListFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
