/*
 * Produces CreateExamContract.CreateExamPresenterImpl instances from three providers: a context,
 * an API helper and app executors. get() constructs a fresh presenter on every call, reading each
 * provider once in constructor-argument order.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateExamContract_CreateExamPresenterImpl_Factory implements Factory<CreateExamContract.CreateExamPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public CreateExamContract_CreateExamPresenterImpl_Factory(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public CreateExamContract.CreateExamPresenterImpl get() {
    return new CreateExamContract.CreateExamPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }

  /**
   * Equivalent to calling the constructor; the provider order is context, API helper, executors.
   */
  public static CreateExamContract_CreateExamPresenterImpl_Factory create(
      Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new CreateExamContract_CreateExamPresenterImpl_Factory(context, apiHelper, appExecutors);
  }
}
