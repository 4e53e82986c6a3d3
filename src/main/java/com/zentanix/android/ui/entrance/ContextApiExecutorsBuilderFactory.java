/*
 * Creates SyllabusContract.SyllabusPresenterImpl objects for Dagger, giving each a Context, an
 * ApiHelper and AppExecutors taken from three providers. The providers are saved at construction
 * and queried only inside get(), so no dependency is resolved until a presenter is requested.
 * Every call builds a new presenter.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextApiExecutorsBuilderFactory implements Factory<SyllabusContract.SyllabusPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ContextApiExecutorsBuilderFactory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public SyllabusContract.SyllabusPresenterImpl get() {
    // The arguments are fetched left to right in the constructor's order: context, API helper,
    // executors.
    return new SyllabusContract.SyllabusPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static ContextApiExecutorsBuilderFactory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ContextApiExecutorsBuilderFactory(
        contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
