/*
 * Injects a BookWordSetBookFragment: the two inherited fields through BaseFragmentMembersInjector,
 * then a BookListPresenterContract and a DbHelper through this class's static setters. All four
 * Providers are held unresolved until injectMembers, which calls get() on each once per call in
 * declaration order.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.book.BookListPresenter.BookListPresenterContract;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookWordSetBookFragmentMembersInjector implements MembersInjector<BookWordSetBookFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Named for an adapter, this provider actually supplies the BookListPresenterContract that is
   * stored in the fragment's presenter field.
   */
  private final Provider<BookListPresenterContract> bookAdapterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public BookWordSetBookFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<BookListPresenterContract> bookAdapterProvider, Provider<DbHelper> dbHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.bookAdapterProvider = bookAdapterProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<BookWordSetBookFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<BookListPresenterContract> bookAdapterProvider, Provider<DbHelper> dbHelperProvider) {  
      // The arguments pass through positionally; their distinct Provider types make a swapped call
      // a compile error.
      return new BookWordSetBookFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, bookAdapterProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(BookWordSetBookFragment instance) {  
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The presenter and DbHelper are set after the inherited fields; no value is checked for null.
    setBookAdapter(instance, bookAdapterProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Public static so the presenter field can be set on its own, without a full injection.
   */
  public static void setBookAdapter(
      BookWordSetBookFragment instance, BookListPresenterContract bookAdapter) {  
    // The contract is stored in the field named presenter, which must be visible from this
    // package.
    instance.presenter = bookAdapter;
  }

  /**
   * Calling this again replaces the fragment's DbHelper with the new object.
   */
  public static void setDbHelper(BookWordSetBookFragment instance, DbHelper dbHelper) {  
    instance.dbHelper = dbHelper;
  }
}
