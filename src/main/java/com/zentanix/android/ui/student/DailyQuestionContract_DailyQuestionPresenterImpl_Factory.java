/*
 * Builds DailyQuestionContract.DailyQuestionPresenterImpl instances for Dagger by holding three
 * providers and resolving them only when get() is called. Each get() asks the context, API helper
 * and executor providers for a value and passes them, in that order, to the presenter's
 * constructor, so every call makes a new presenter object.
 */
package com.zentanix.android.ui.student;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyQuestionContract_DailyQuestionPresenterImpl_Factory implements Factory<DailyQuestionContract.DailyQuestionPresenterImpl> {
  /**
   * Held unresolved, like the other two providers; nothing is fetched from any of them until get()
   * runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public DailyQuestionContract_DailyQuestionPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public DailyQuestionContract.DailyQuestionPresenterImpl get() {
    // Argument order must match the presenter constructor: Context, then ApiHelper, then
    // AppExecutors.
    return new DailyQuestionContract.DailyQuestionPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static DailyQuestionContract_DailyQuestionPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new DailyQuestionContract_DailyQuestionPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
