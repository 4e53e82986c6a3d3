/*
 * Supplies a new BookUnitMicroLessonContract.BookUnitMicroLessonPresenterImpl each time get is
 * called. It is constructed from a Context, an ApiHelper and AppExecutors, resolved through the
 * providers captured when the factory is made. Nothing is memoized, so two get calls yield two
 * separate presenters unless the binding is scoped elsewhere.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitMicroLessonContract_BookUnitMicroLessonPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitMicroLessonContract_BookUnitMicroLessonPresenterImpl_Factory(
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

  public BookUnitMicroLessonContract.BookUnitMicroLessonPresenterImpl createPresenter() {
    // Arguments are resolved left to right on each call, so providers that create new objects are
    // invoked once per presenter.
    return new BookUnitMicroLessonContract.BookUnitMicroLessonPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitMicroLessonContract_BookUnitMicroLessonPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitMicroLessonContract_BookUnitMicroLessonPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
