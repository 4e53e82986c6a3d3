/*
 * Builds ExamPaperContract.ExamPaperPresenterImpl objects under Dagger's Factory contract. It
 * holds providers for a Context, an ApiHelper and AppExecutors. Both get and createViewModel
 * construct a new presenter from one value of each provider, so every request yields a separate
 * object.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntelligentTestPaperViewModelFactory
    implements Factory<ExamPaperContract.ExamPaperPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public IntelligentTestPaperViewModelFactory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Delegates to createViewModel, so the two methods always produce equivalent results.
   */
  @Override
  public ExamPaperContract.ExamPaperPresenterImpl get() {
    return createViewModel();
  }

  /**
   * Arguments go in the order context, API helper, executors; each provider is read at every call.
   */
  public ExamPaperContract.ExamPaperPresenterImpl createViewModel() {
    return new ExamPaperContract.ExamPaperPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static convenience wrapper that takes the same three providers and returns the concrete
   * factory type.
   */
  public static IntelligentTestPaperViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new IntelligentTestPaperViewModelFactory(
        contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
