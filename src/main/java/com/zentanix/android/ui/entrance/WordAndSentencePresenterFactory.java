/*
 * Creates WordAndSentencePresenterImpl objects, a type nested in WordAndSentenceContract, from
 * Context, ApiHelper and AppExecutors providers. As a Dagger Factory it is also a Provider. get
 * calls createPresenter, which constructs a new presenter every time and resolves all three
 * providers again.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.ui.entrance.WordAndSentenceContract.WordAndSentencePresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WordAndSentencePresenterFactory implements Factory<WordAndSentencePresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public WordAndSentencePresenterFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public WordAndSentencePresenterImpl get() {
    return createPresenter();
  }

  public WordAndSentencePresenterImpl createPresenter() {
    // Context is resolved first, then the API helper, then the executors, following Java's
    // left-to-right argument order. If any of them throws, no presenter is created.
    return new WordAndSentencePresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static WordAndSentencePresenterFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new WordAndSentencePresenterFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
