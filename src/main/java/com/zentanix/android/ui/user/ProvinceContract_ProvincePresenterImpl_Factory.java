/*
 * Creates ProvinceContract.ProvincePresenterImpl instances for Dagger. The constructor stores
 * providers for an ApiHelper, a DbHelper and AppExecutors. get() delegates to newInstance, which
 * asks each provider for a value and builds a new presenter from the three, so no instance is
 * reused between calls.
 */
package com.zentanix.android.ui.user;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvinceContract_ProvincePresenterImpl_Factory
    implements Factory<ProvinceContract.ProvincePresenterImpl> {

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ProvinceContract_ProvincePresenterImpl_Factory(
          Provider<ApiHelper> apiHelperProvider,
          Provider<DbHelper> dbHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ProvinceContract.ProvincePresenterImpl get() {
    return newInstance();
  }


  public ProvinceContract.ProvincePresenterImpl newInstance() {
    // Providers are read left to right (API helper, DB helper, executors), matching the presenter
    // constructor's parameters.
    return new ProvinceContract.ProvincePresenterImpl(apiHelperProvider.get(), dbHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static entry point that takes the same providers as the constructor; nothing is fetched until
   * get() is called.
   */
  public static ProvinceContract_ProvincePresenterImpl_Factory create(
          Provider<ApiHelper> apiHelperProvider,
          Provider<DbHelper> dbHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    return new ProvinceContract_ProvincePresenterImpl_Factory( apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }
}
