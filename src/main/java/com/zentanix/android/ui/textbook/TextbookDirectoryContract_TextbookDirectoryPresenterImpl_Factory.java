/*
 * Builds TextbookDirectoryContract.TextbookDirectoryPresenterImpl instances for Dagger from a
 * Context, an ApiHelper and AppExecutors. The three providers are stored once, by the constructor
 * or by create. get hands off to newTextbookDirectoryPresenterImpl, which asks each provider for a
 * value and calls the presenter's constructor, so repeated get calls yield separate presenter
 * objects.
 */
package com.zentanix.android.ui.textbook;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextbookDirectoryContract_TextbookDirectoryPresenterImpl_Factory implements Factory<TextbookDirectoryContract.TextbookDirectoryPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public TextbookDirectoryContract_TextbookDirectoryPresenterImpl_Factory(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public TextbookDirectoryContract.TextbookDirectoryPresenterImpl get() {
    return newTextbookDirectoryPresenterImpl();
  }

  public static TextbookDirectoryContract_TextbookDirectoryPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new TextbookDirectoryContract_TextbookDirectoryPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }

  /**
   * Public, so a presenter can be built from the same providers without going through get.
   * Provider values are fetched at call time and are not cached in this class.
   */
  public TextbookDirectoryContract.TextbookDirectoryPresenterImpl newTextbookDirectoryPresenterImpl() {
    return new TextbookDirectoryContract.TextbookDirectoryPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }
}
