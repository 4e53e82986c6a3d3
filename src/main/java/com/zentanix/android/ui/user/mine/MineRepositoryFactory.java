/*
 * Creates user-center presenter objects for injection. get() delegates to createRepository, which
 * reads the API helper, database helper and executors from their providers and passes them to a
 * new presenter. Each call yields a new object. The argument order here differs from the user-info
 * factory and must match this presenter's constructor.
 */
package com.zentanix.android.ui.user.mine;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineRepositoryFactory implements Factory<UserCenterContract.UserCenterPresenterImpl> {
  private final Provider<ApiHelper> apiHelper;

  private final Provider<DbHelper> dbHelper;

  private final Provider<AppExecutors> appExecutors;

  public MineRepositoryFactory(
      Provider<ApiHelper> apiHelper,
      Provider<DbHelper> dbHelper,
      Provider<AppExecutors> appExecutors) {
    this.apiHelper = apiHelper;
    this.dbHelper = dbHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public UserCenterContract.UserCenterPresenterImpl get() {
    return createRepository();
  }

  public UserCenterContract.UserCenterPresenterImpl createRepository() {
    return new UserCenterContract.UserCenterPresenterImpl(
        apiHelper.get(), dbHelper.get(), appExecutors.get());
  }

  public static MineRepositoryFactory create(
      Provider<ApiHelper> apiHelper,
      Provider<DbHelper> dbHelper,
      Provider<AppExecutors> appExecutors) {
    return new MineRepositoryFactory(apiHelper, dbHelper, appExecutors);
  }
}
