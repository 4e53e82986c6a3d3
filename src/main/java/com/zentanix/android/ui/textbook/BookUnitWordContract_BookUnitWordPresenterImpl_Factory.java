/*
 * Builds BookUnitWordContract.BookUnitWordPresenterImpl instances for Dagger from three stored
 * providers: a Context, an ApiHelper and AppExecutors. Their values are passed to the presenter's
 * constructor. The providers are fixed at construction, either through the constructor or through
 * the static create method. get hands off to newBookUnitWordPresenterImpl, so every call produces
 * a new presenter.
 */
package com.zentanix.android.ui.textbook;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitWordContract_BookUnitWordPresenterImpl_Factory implements Factory<BookUnitWordContract.BookUnitWordPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitWordContract_BookUnitWordPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public BookUnitWordContract.BookUnitWordPresenterImpl get() {
    return newBookUnitWordPresenterImpl();
  }

  public static BookUnitWordContract_BookUnitWordPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitWordContract_BookUnitWordPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }

  /**
   * Calls the three providers in constructor-argument order, context first. If one throws, no
   * presenter is made and the later providers are not asked.
   */
  public BookUnitWordContract.BookUnitWordPresenterImpl newBookUnitWordPresenterImpl() {
    return new BookUnitWordContract.BookUnitWordPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }
}
