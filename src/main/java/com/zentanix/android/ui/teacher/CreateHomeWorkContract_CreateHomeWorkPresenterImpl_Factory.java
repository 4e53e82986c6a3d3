/*
 * Makes CreateHomeWorkContract.CreateHomeWorkPresenterImpl objects for Dagger. It keeps a Context,
 * an ApiHelper and an AppExecutors provider unresolved until get(), which asks each for a value
 * and constructs a new presenter from them in that order.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateHomeWorkContract_CreateHomeWorkPresenterImpl_Factory implements Factory<CreateHomeWorkContract.CreateHomeWorkPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CreateHomeWorkContract_CreateHomeWorkPresenterImpl_Factory(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public CreateHomeWorkContract.CreateHomeWorkPresenterImpl get() {
    // Each call builds a separate presenter; whether the Context, ApiHelper and AppExecutors are
    // shared between them depends on how those providers are bound.
    return new CreateHomeWorkContract.CreateHomeWorkPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static CreateHomeWorkContract_CreateHomeWorkPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new CreateHomeWorkContract_CreateHomeWorkPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
