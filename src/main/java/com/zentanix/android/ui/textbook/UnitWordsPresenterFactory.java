/*
 * Builds UnitWordContracts.UnitWordsPresenterImpl objects for Dagger from a context, an API helper
 * and executors. get delegates to createPresenter. The constructor and create only store the three
 * providers, which are read on each get.
 */
package com.zentanix.android.ui.textbook;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitWordsPresenterFactory implements Factory<UnitWordContracts.UnitWordsPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public UnitWordsPresenterFactory(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public UnitWordContracts.UnitWordsPresenterImpl get() {
    return createPresenter();
  }

  public static UnitWordsPresenterFactory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new UnitWordsPresenterFactory(context, apiHelper, appExecutors);
  }

  /**
   * Passes three values and no preferences. Each call returns a new presenter built from the
   * providers' current results.
   */
  public UnitWordContracts.UnitWordsPresenterImpl createPresenter() {
    return new UnitWordContracts.UnitWordsPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }
}
