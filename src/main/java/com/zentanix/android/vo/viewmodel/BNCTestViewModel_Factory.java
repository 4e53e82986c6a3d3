/*
 * Dagger factory that builds a new BNCTestViewModel on every get(). It resolves the context,
 * executors and API providers at call time and passes them in constructor order. The static
 * create() only forwards the providers to the constructor.
 */
package com.zentanix.android.vo.viewmodel;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BNCTestViewModel_Factory implements Factory<BNCTestViewModel> {
  /**
   * The providers are kept as given and resolved only when a view model is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public BNCTestViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public BNCTestViewModel get() {
    // Delegates to createViewModel, so both entry points behave alike.
    return createViewModel();
  }

  public BNCTestViewModel createViewModel() {
    // The argument order must match the BNCTestViewModel constructor.
    return new BNCTestViewModel(contextProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
  }

  public static BNCTestViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new BNCTestViewModel_Factory(contextProvider, appExecutorsProvider, apiHelperProvider);
  }
}
