/*
 * Builds a DailyQuestionContract.PresenterImpl from a Context, an ApiHelper and AppExecutors. Each
 * value is taken from its own provider when get() is called, not when the factory is built.
 */
package com.zentanix.android.ui.student;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link DailyQuestionContract.PresenterImpl}.
 */
public final class StudentPresenterFactory implements Factory<DailyQuestionContract.PresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public StudentPresenterFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public DailyQuestionContract.PresenterImpl get() {
    return createPresenter();
  }

  /**
   * Constructs with new on each call, so every get() returns a distinct presenter. This is the
   * only place the three providers are read.
   */
  public DailyQuestionContract.PresenterImpl createPresenter() {
    return new DailyQuestionContract.PresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }

  /**
   * Only wraps the providers, in the same order as the constructor: context, apiHelper,
   * appExecutors.
   */
  public static StudentPresenterFactory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new StudentPresenterFactory(context, apiHelper, appExecutors);
  }
}
