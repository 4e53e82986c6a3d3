/*
 * Creates a new BookUnitSentencePatternContract.BookUnitSentencePatternPresenterImpl for every get
 * request, passing it a Context, an ApiHelper and AppExecutors. The providers are bound once,
 * through the constructor or the static create shorthand, and are read anew for each presenter.
 * The lifetime of those dependencies is therefore decided by the providers, not by this class.
 */
package com.zentanix.android.ui.book;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookUnitSentencePatternContract_BookUnitSentencePatternPresenterImpl_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitSentencePatternContract_BookUnitSentencePatternPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public Object get() {
    // Returns Object as Factory requires. Callers that need the presenter type can call
    // createPresenter instead and skip a cast.
    return createPresenter();
  }

  public BookUnitSentencePatternContract.BookUnitSentencePatternPresenterImpl createPresenter() {
    return new BookUnitSentencePatternContract.BookUnitSentencePatternPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static BookUnitSentencePatternContract_BookUnitSentencePatternPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitSentencePatternContract_BookUnitSentencePatternPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
