/*
 * Constructs a new BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenterImpl on
 * each get, wiring in a Context, an ApiHelper and AppExecutors from providers captured when the
 * factory is built. create is a static alias for the constructor, and get forwards to the typed
 * createPresenter. Both entry points therefore return an equally fresh, uncached presenter.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitSentencePatternTypeContract_BookUnitSentencePatternTypePresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitSentencePatternTypeContract_BookUnitSentencePatternTypePresenterImpl_Factory(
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

  public BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenterImpl createPresenter() {
    // All three providers are called here on every request, in the order the presenter constructor
    // declares its parameters.
    return new BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitSentencePatternTypeContract_BookUnitSentencePatternTypePresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitSentencePatternTypeContract_BookUnitSentencePatternTypePresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
