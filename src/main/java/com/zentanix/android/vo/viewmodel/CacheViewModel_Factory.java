/*
 * Dagger factory that builds a new CacheViewModel on every get(). It resolves the context,
 * executors and API providers at that moment and passes them in constructor order. The static
 * create() forwards the providers unchanged.
 */
package com.zentanix.android.vo.viewmodel;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheViewModel_Factory implements Factory<CacheViewModel> {
  /**
   * The providers are held unresolved until createViewModel runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public CacheViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public CacheViewModel get() {
    // Delegates to createViewModel, which does the construction.
    return createViewModel();
  }

  public CacheViewModel createViewModel() {
    // The argument order must match the CacheViewModel constructor.
    return new CacheViewModel(contextProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
  }

  public static CacheViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new CacheViewModel_Factory(contextProvider, appExecutorsProvider, apiHelperProvider);
  }
}
