/*
 * Builds a ProvinceListContract.ProvinceListPresenter from an ApiHelper, a DbHelper and an
 * AppExecutors, each pulled from its provider only when a presenter is requested. get() forwards
 * to provideInstance, and create is a static shortcut for the constructor.
 */
package com.zentanix.android.ui.user;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityViewModelFactory implements Factory<ProvinceListContract.ProvinceListPresenter> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CityViewModelFactory(
      Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ProvinceListContract.ProvinceListPresenter get() {
    return provideInstance();
  }

  /**
   * Makes a fresh presenter on each call and keeps no reference to it, so two get() calls return
   * two distinct presenters; the providers are queried in argument order.
   */
  public ProvinceListContract.ProvinceListPresenter provideInstance() {
    return new ProvinceListContract.ProvinceListPresenter(
        apiHelperProvider.get(), dbHelperProvider.get(), appExecutorsProvider.get());
  }

  public static CityViewModelFactory create(
      Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new CityViewModelFactory(apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }
}
