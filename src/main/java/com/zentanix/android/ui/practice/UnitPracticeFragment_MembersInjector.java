/*
 * Fills the four dependency fields of an existing UnitPracticeFragment. injectMembers sets the
 * view-model factory and preferences helper through BaseFragment_MembersInjector, then the
 * fragment's bookUnitListPresenter and dbHelper. The presenter type comes from
 * BookUnitListContract in the book package. Unlike PracticeListFragment, this fragment receives no
 * ApiHelper.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.book.BookUnitListContract;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitPracticeFragment_MembersInjector implements MembersInjector<UnitPracticeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Whether this fragment and other users of BookUnitListPresenter get one instance or separate
   * ones depends on the provider's binding.
   */
  private final Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public UnitPracticeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.bookUnitListPresenterProvider = bookUnitListPresenterProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<UnitPracticeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new UnitPracticeFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, bookUnitListPresenterProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(UnitPracticeFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectBookUnitListPresenter(instance, bookUnitListPresenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectBookUnitListPresenter(UnitPracticeFragment instance,
      BookUnitListContract.BookUnitListPresenter bookUnitListPresenter) {
    instance.bookUnitListPresenter = bookUnitListPresenter;
  }

  /**
   * Stores the value as given, null included; the field must be reachable from this package.
   */
  public static void injectDbHelper(UnitPracticeFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
