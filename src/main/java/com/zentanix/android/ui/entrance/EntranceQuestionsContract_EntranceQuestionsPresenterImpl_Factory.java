/*
 * Creates EntranceQuestionsPresenterImpl objects for Dagger from three Providers, one each for the
 * Context, ApiHelper and AppExecutors that the presenter constructor takes.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceQuestionsContract_EntranceQuestionsPresenterImpl_Factory implements Factory<EntranceQuestionsContract.EntranceQuestionsPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public EntranceQuestionsContract_EntranceQuestionsPresenterImpl_Factory(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Builds a new presenter per call. Java evaluates the arguments left to right, so the context
   * provider is asked first. Whether the dependencies are shared between presenters rests on the
   * providers' bindings.
   */
  @Override
  public EntranceQuestionsContract.EntranceQuestionsPresenterImpl get() {
    return new EntranceQuestionsContract.EntranceQuestionsPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static EntranceQuestionsContract_EntranceQuestionsPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new EntranceQuestionsContract_EntranceQuestionsPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
