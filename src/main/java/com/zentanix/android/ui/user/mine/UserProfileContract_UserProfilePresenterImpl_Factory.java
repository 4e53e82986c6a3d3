/*
 * Builds UserProfileContract.UserProfilePresenterImpl objects from four providers: a context, a
 * database helper, an API helper and executors. get delegates to newInstance, which reads each
 * provider once and calls the presenter constructor. create is a static equivalent of the
 * constructor.
 */
package com.zentanix.android.ui.user.mine;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileContract_UserProfilePresenterImpl_Factory implements Factory<UserProfileContract.UserProfilePresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UserProfileContract_UserProfilePresenterImpl_Factory(Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UserProfileContract.UserProfilePresenterImpl get() {
    return newInstance();
  }

  /**
   * The arguments go in the order context, dbHelper, apiHelper, appExecutors, which puts the
   * database helper before the API helper, the reverse of the login and mine factories. A swap
   * would not type-check because the types differ, but the order must follow the presenter
   * constructor. Each call builds a new presenter.
   */
  public UserProfileContract.UserProfilePresenterImpl newInstance() {
    return new UserProfileContract.UserProfilePresenterImpl(contextProvider.get(), dbHelperProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static UserProfileContract_UserProfilePresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new UserProfileContract_UserProfilePresenterImpl_Factory(contextProvider, dbHelperProvider, apiHelperProvider, appExecutorsProvider);
  }
}
