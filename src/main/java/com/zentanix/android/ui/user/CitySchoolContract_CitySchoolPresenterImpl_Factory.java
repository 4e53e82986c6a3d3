/*
 * Builds CitySchoolContract.CitySchoolPresenterImpl objects on demand for Dagger. The three
 * providers are stored at construction. Every get() call goes through newInstance, which takes an
 * ApiHelper, a DbHelper and an AppExecutors from them and passes them, in that order, to the
 * presenter's constructor. Nothing is cached, so each get() call constructs a new presenter.
 */
package com.zentanix.android.ui.user;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CitySchoolContract_CitySchoolPresenterImpl_Factory
    implements Factory<CitySchoolContract.CitySchoolPresenterImpl> {

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CitySchoolContract_CitySchoolPresenterImpl_Factory(
          Provider<ApiHelper> apiHelperProvider,
          Provider<DbHelper> dbHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public CitySchoolContract.CitySchoolPresenterImpl get() {
    return newInstance();
  }


  public CitySchoolContract.CitySchoolPresenterImpl newInstance() {
    // Argument order must match the presenter constructor: API helper, then DB helper, then
    // executors.
    return new CitySchoolContract.CitySchoolPresenterImpl(apiHelperProvider.get(), dbHelperProvider.get(), appExecutorsProvider.get());
  }

  public static CitySchoolContract_CitySchoolPresenterImpl_Factory create(
          Provider<ApiHelper> apiHelperProvider,
          Provider<DbHelper> dbHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    return new CitySchoolContract_CitySchoolPresenterImpl_Factory( apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }
}
