/*
 * Builds UnitWordContract.UnitWordPresenterImpl objects for Dagger. Each get() constructs a fresh
 * presenter and passes it whatever ApiHelper the provider returns at that moment.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHelperBuilderFactory implements Factory<UnitWordContract.UnitWordPresenterImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  public ApiHelperBuilderFactory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public UnitWordContract.UnitWordPresenterImpl get() {
    // A new presenter is made on every call, even if the ApiHelper binding hands back the same
    // helper each time.
    return new UnitWordContract.UnitWordPresenterImpl(apiHelperProvider.get());
  }

  public static ApiHelperBuilderFactory create(Provider<ApiHelper> apiHelperProvider) {
    return new ApiHelperBuilderFactory(apiHelperProvider);
  }
}
