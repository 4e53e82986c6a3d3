/*
 * Builds a SchoolListContract.SchoolListPresenter from an ApiHelper, a DbHelper and an
 * AppExecutors, each pulled from its provider only when a presenter is requested. get() forwards
 * to provideInstance, and the static create method only wraps the constructor.
 */
package com.zentanix.android.ui.user;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolViewModelFactory implements Factory<SchoolListContract.SchoolListPresenter> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SchoolViewModelFactory(
      Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public SchoolListContract.SchoolListPresenter get() {
    return provideInstance();
  }

  /**
   * A new presenter is made on every call and not kept, so repeated get() calls yield distinct
   * presenters; the three providers are asked in argument order each time.
   */
  public SchoolListContract.SchoolListPresenter provideInstance() {
    return new SchoolListContract.SchoolListPresenter(
        apiHelperProvider.get(), dbHelperProvider.get(), appExecutorsProvider.get());
  }

  public static SchoolViewModelFactory create(
      Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SchoolViewModelFactory(apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }
}
