/*
 * Builds EntranceExaminationPresenterImpl objects for Dagger by fetching a Context, an ApiHelper
 * and AppExecutors from three Providers and passing them to the presenter's constructor.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceExaminationContract_EntranceExaminationPresenterImpl_Factory implements Factory<EntranceExaminationContract.EntranceExaminationPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public EntranceExaminationContract_EntranceExaminationPresenterImpl_Factory(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Each call constructs a new presenter, and the providers are asked in argument order, context
   * first; whether the dependencies themselves are shared depends on how those providers are
   * bound.
   */
  @Override
  public EntranceExaminationContract.EntranceExaminationPresenterImpl get() {
    return new EntranceExaminationContract.EntranceExaminationPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it does no work besides storing the
   * providers.
   */
  public static EntranceExaminationContract_EntranceExaminationPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new EntranceExaminationContract_EntranceExaminationPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
