/*
 * Builds a new BookListContract.BookListPresenterImpl each time get is called, pulling a Context,
 * an ApiHelper and AppExecutors from the three providers handed to the constructor or to create.
 * No instance is cached here, so any scoping has to come from whatever wraps this factory.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookListContract_BookListPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookListContract_BookListPresenterImpl_Factory(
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

  public BookListContract.BookListPresenterImpl createPresenter() {
    // Each provider's get runs at call time, in the constructor's parameter order of Context,
    // ApiHelper and AppExecutors, so every presenter receives whatever the providers return at
    // that moment.
    return new BookListContract.BookListPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookListContract_BookListPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookListContract_BookListPresenterImpl_Factory(
        contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
