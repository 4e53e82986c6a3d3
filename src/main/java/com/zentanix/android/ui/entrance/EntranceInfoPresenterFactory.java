/*
 * Builds ExamPresenterImpl objects on request from Context, ApiHelper and AppExecutors providers.
 * As a Dagger Factory it is itself a Provider, so it can be passed wherever a Provider of that
 * type is expected. Each get goes through createPresenter, which constructs a new presenter and
 * asks all three providers again.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceInfoPresenterFactory implements Factory<ExamPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public EntranceInfoPresenterFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ExamPresenterImpl get() {
    return createPresenter();
  }

  public ExamPresenterImpl createPresenter() {
    // Java evaluates arguments left to right, so the Context provider is asked first, and a
    // failure there skips the other two.
    return new ExamPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static EntranceInfoPresenterFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new EntranceInfoPresenterFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
