/*
 * Produces BookUnitScenesContract.BookUnitScenesContractPresenterImpl instances for dependency
 * injection, each built from a Context, an ApiHelper and AppExecutors. The three providers are
 * stored at construction and queried afresh on every get, and no result is kept between calls.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitScenesContract_BookUnitScenesContractPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitScenesContract_BookUnitScenesContractPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public Object get() {
    // get is the untyped Factory entry point and delegates, so construction lives in one place.
    // Callers that want the concrete type can call createPresenter directly.
    return createPresenter();
  }

  public BookUnitScenesContract.BookUnitScenesContractPresenterImpl createPresenter() {
    return new BookUnitScenesContract.BookUnitScenesContractPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitScenesContract_BookUnitScenesContractPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitScenesContract_BookUnitScenesContractPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
