/*
 * Builds a ClassListContract.PresenterImpl from a Context, an ApiHelper and AppExecutors. Each
 * value is pulled from its own provider when a presenter is requested, not when the factory is
 * constructed.
 */
package com.zentanix.android.ui.student;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link ClassListContract.PresenterImpl}.
 */
public final class ClassPresenterFactory implements Factory<ClassListContract.PresenterImpl> {
  private final Provider<Context> context;
  private final Provider<ApiHelper> apiHelper;
  private final Provider<AppExecutors> appExecutors;

  public ClassPresenterFactory(Provider<Context> context,
                               Provider<ApiHelper> apiHelper,
                               Provider<AppExecutors> appExecutors
  ) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public ClassListContract.PresenterImpl get() {
    return createPresenter();
  }

  /**
   * Uses new on every call, so each get() returns a separate presenter. This is the only place the
   * three providers are queried.
   */
  public ClassListContract.PresenterImpl createPresenter() {
    return new ClassListContract.PresenterImpl(context.get(), apiHelper.get(),appExecutors.get());
  }

  /**
   * Takes the same argument order as the constructor (context, apiHelper, appExecutors) and only
   * wraps the providers.
   */
  public static ClassPresenterFactory create(Provider<Context> context,
                                             Provider<ApiHelper> apiHelper,
                                             Provider<AppExecutors> appExecutors
  ) {
    return new ClassPresenterFactory(context,apiHelper,appExecutors);
  }
}
