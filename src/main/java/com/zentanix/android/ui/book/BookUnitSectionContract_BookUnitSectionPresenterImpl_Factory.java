/*
 * Builds BookUnitSectionContract.BookUnitSectionPresenterImpl objects on demand from a Context, an
 * ApiHelper and AppExecutors held in three providers. Each get call resolves the providers again
 * and constructs a new presenter. The factory keeps no state beyond those providers, which are
 * fixed once it is created.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitSectionContract_BookUnitSectionPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitSectionContract_BookUnitSectionPresenterImpl_Factory(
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

  public BookUnitSectionContract.BookUnitSectionPresenterImpl createPresenter() {
    // Argument order must match the presenter constructor (Context, ApiHelper, AppExecutors), and
    // each value is fetched from its provider at this moment.
    return new BookUnitSectionContract.BookUnitSectionPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitSectionContract_BookUnitSectionPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitSectionContract_BookUnitSectionPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
