/*
 * Produces a new KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl every time get() runs.
 * It pulls a Context, an ApiHelper and AppExecutors from the stored providers at that moment.
 * Construction and create() only keep the providers.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextApiExecutorsPresenterFactory implements Factory<KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ContextApiExecutorsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl get() {
    // Context is fetched first, then the helper, then the executors, matching the presenter
    // constructor's parameter order.
    return new KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static creator with the same three providers in the same order as the constructor.
   */
  public static ContextApiExecutorsPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ContextApiExecutorsPresenterFactory(
        contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
