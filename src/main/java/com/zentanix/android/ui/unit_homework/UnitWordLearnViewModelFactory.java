/*
 * Creates a UnitWordLearnViewModel on each get() call from a Context, an ApiHelper and
 * AppExecutors, read from the stored providers at that moment. The constructor and the static
 * create method only store the providers.
 */
package com.zentanix.android.ui.unit_homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.ui.unit_homework.UnitWordLearnContract.UnitWordLearnViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitWordLearnViewModelFactory implements Factory<UnitWordLearnViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UnitWordLearnViewModelFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UnitWordLearnViewModel get() {
    // No caching here: two get() calls construct two separate view model objects, even if the
    // providers return the same dependencies.
    return new UnitWordLearnViewModel(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Returns the concrete factory type, so callers can reach get() without a cast.
   */
  public static UnitWordLearnViewModelFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new UnitWordLearnViewModelFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
