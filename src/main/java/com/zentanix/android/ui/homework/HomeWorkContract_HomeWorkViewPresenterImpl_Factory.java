/*
 * Builds HomeWorkContract.HomeWorkViewPresenterImpl objects for dependency injection. The three
 * providers are stored at construction. Every get() reads a Context, an ApiHelper and an
 * AppExecutors from them and hands these to the presenter constructor in that order.
 */
package com.zentanix.android.ui.homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeWorkContract_HomeWorkViewPresenterImpl_Factory implements Factory<HomeWorkContract.HomeWorkViewPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public HomeWorkContract_HomeWorkViewPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public HomeWorkContract.HomeWorkViewPresenterImpl get() {
    // Returns a new presenter per call; whether the dependencies are shared is decided by the
    // providers, not here.
    return new HomeWorkContract.HomeWorkViewPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments.
   */
  public static HomeWorkContract_HomeWorkViewPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new HomeWorkContract_HomeWorkViewPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
