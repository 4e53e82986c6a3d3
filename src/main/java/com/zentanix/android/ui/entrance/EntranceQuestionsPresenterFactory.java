/*
 * Produces TestPaperQuestionsPresenterImpl objects from Context, ApiHelper and AppExecutors
 * providers. Being a Dagger Factory, it is a Provider in its own right. get defers to
 * createPresenter, which constructs a new presenter on each call, so nothing here caches or shares
 * presenters.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceQuestionsPresenterFactory implements Factory<TestPaperQuestionsPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public EntranceQuestionsPresenterFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public TestPaperQuestionsPresenterImpl get() {
    return createPresenter();
  }

  public TestPaperQuestionsPresenterImpl createPresenter() {
    // Pulls one value from each provider per presenter, starting with Context. If any provider
    // throws, no presenter is built.
    return new TestPaperQuestionsPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static EntranceQuestionsPresenterFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new EntranceQuestionsPresenterFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
