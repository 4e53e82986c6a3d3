/*
 * Injects UnitPracticeFragment with its inherited view-model factory and preferences helper, plus
 * its own BookUnitPresenterContract presenter and DbHelper. The four providers are stored at
 * construction. Base members are set through BaseFragmentMembersInjector, and the fragment's own
 * two fields are assigned directly by the static helpers.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.book.BookUnitListPresenter;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitPracticeMembersInjector implements MembersInjector<UnitPracticeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Yields the BookUnitListPresenter.BookUnitPresenterContract placed in the fragment's presenter
   * field.
   */
  private final Provider<BookUnitListPresenter.BookUnitPresenterContract> presenterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public UnitPracticeMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListPresenter.BookUnitPresenterContract> presenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<UnitPracticeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListPresenter.BookUnitPresenterContract> presenterProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new UnitPracticeMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(UnitPracticeFragment instance) {
    injectFields(instance);
  }

  /**
   * Inherited members are set before the fragment's own presenter and dbHelper. The assignments do
   * not depend on each other, so the order only changes which provider is asked first. All four
   * providers are queried on every call.
   */
  public void injectFields(UnitPracticeFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Assigns the field directly, so presenter on UnitPracticeFragment must be non-private and
   * reachable from this package. A null instance throws NullPointerException.
   */
  public static void injectPresenter(UnitPracticeFragment instance,
      BookUnitListPresenter.BookUnitPresenterContract presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct write of dbHelper, under the same access rule as injectPresenter.
   */
  public static void injectDbHelper(UnitPracticeFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
