/*
 * Makes BookUnitTextContract.BookUnitTextPresenterImpl instances from a Context, an ApiHelper and
 * AppExecutors. The three providers are fixed in final fields when the factory is created, by the
 * constructor or create. Every get call resolves them again and returns a new presenter, never a
 * cached one.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitTextContract_BookUnitTextPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitTextContract_BookUnitTextPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public BookUnitTextContract.BookUnitTextPresenterImpl createPresenter() {
    // Provider values are taken at call time, not when the factory is created, so a provider's
    // failure surfaces here rather than when the factory is built.
    return new BookUnitTextContract.BookUnitTextPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitTextContract_BookUnitTextPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitTextContract_BookUnitTextPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
