/*
 * Creates a fresh BookUnitListContract.BookUnitListPresenterImpl on every get call, feeding it a
 * Context, ApiHelper, AppExecutors, DbHelper and PreferencesHelper taken from the five providers
 * supplied at construction. Unlike the other presenter factories in this package, this one also
 * passes database and preferences helpers to the presenter. The static create method is only a
 * shorthand for the constructor.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitListContract_BookUnitListPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BookUnitListContract_BookUnitListPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public Object get() {
    // get returns Object to satisfy the Factory interface, while createPresenter gives callers the
    // concrete presenter type without a cast.
    return createPresenter();
  }

  public BookUnitListContract.BookUnitListPresenterImpl createPresenter() {
    // Java evaluates these arguments left to right, so providers are queried in
    // constructor-parameter order. A provider that throws aborts construction before the later
    // providers are touched.
    return new BookUnitListContract.BookUnitListPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get(), dbHelperProvider.get(), preferencesHelperProvider.get());
  }

  public static BookUnitListContract_BookUnitListPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BookUnitListContract_BookUnitListPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider, preferencesHelperProvider);
  }
}
