/*
 * Builds MineContract.MinePresenterImpl objects from providers of an API helper, a database helper
 * and executors. get forwards to newInstance, and create is a static wrapper around the
 * constructor.
 */
package com.zentanix.android.ui.user.mine;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineContract_MinePresenterImpl_Factory implements Factory<MineContract.MinePresenterImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public MineContract_MinePresenterImpl_Factory(Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public MineContract.MinePresenterImpl get() {
    return newInstance();
  }

  /**
   * Each call makes a new presenter from fresh get calls on all three providers, in the order
   * apiHelper, dbHelper, appExecutors that the presenter constructor takes. Unlike the login
   * presenter, it receives no Context and no preferences helper.
   */
  public MineContract.MinePresenterImpl newInstance() {
    return new MineContract.MinePresenterImpl(apiHelperProvider.get(), dbHelperProvider.get(), appExecutorsProvider.get());
  }

  public static MineContract_MinePresenterImpl_Factory create(
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new MineContract_MinePresenterImpl_Factory(apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }
}
