/*
 * Constructs a HistoryUnitHomeWorkViewModel on each get() call from a Context, an ApiHelper and
 * AppExecutors pulled from the stored providers. Neither the constructor nor the static create
 * method reads a provider; values are fetched only when get() runs.
 */
package com.zentanix.android.ui.unit_homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkContract.HistoryUnitHomeWorkViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryUnitHomeWorkViewModelFactory implements Factory<HistoryUnitHomeWorkViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public HistoryUnitHomeWorkViewModelFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public HistoryUnitHomeWorkViewModel get() {
    // Every call asks all three providers again and nothing is cached here; whether the same
    // Context or helpers come back depends on the providers themselves.
    return new HistoryUnitHomeWorkViewModel(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static HistoryUnitHomeWorkViewModelFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new HistoryUnitHomeWorkViewModelFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
