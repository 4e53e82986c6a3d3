/*
 * Builds MmcuViewModel instances for Dagger from an AppExecutors and an ApiHelper. Both are
 * fetched from their providers each time get() runs.
 */
package com.zentanix.android.ui.mmcu;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MmcuViewModelProvider implements Factory<MmcuViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public MmcuViewModelProvider(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MmcuViewModelProvider create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new MmcuViewModelProvider(appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public MmcuViewModel get() {
    return provideMmcuViewModel();
  }

  /**
   * Calls new on every invocation, so callers get a separate MmcuViewModel each time. Its
   * arguments come from the providers at that moment.
   */
  public MmcuViewModel provideMmcuViewModel() {
    return new MmcuViewModel(appExecutorsProvider.get(), apiHelperProvider.get());
  }
}
