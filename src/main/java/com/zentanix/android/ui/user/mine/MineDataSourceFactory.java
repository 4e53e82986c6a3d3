/*
 * Builds user-info presenter objects for the injection graph. The constructor only stores the four
 * providers. Each get() call goes through createDataSource, which asks every provider for a value
 * and passes the values in the order context, database helper, API helper, executors. Because that
 * method uses new, this factory returns a separate presenter on every call unless the graph wraps
 * it in a caching provider.
 */
package com.zentanix.android.ui.user.mine;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineDataSourceFactory implements Factory<UserInfoContract.UserInfoPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<DbHelper> dbHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public MineDataSourceFactory(
      Provider<Context> context,
      Provider<DbHelper> dbHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.dbHelper = dbHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public UserInfoContract.UserInfoPresenterImpl get() {
    return createDataSource();
  }

  /**
   * The argument order has to follow the presenter constructor. Swapping the database and API
   * helpers would still fail to compile only if their types differ, which they do here.
   */
  public UserInfoContract.UserInfoPresenterImpl createDataSource() {
    return new UserInfoContract.UserInfoPresenterImpl(
        context.get(), dbHelper.get(), apiHelper.get(), appExecutors.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static MineDataSourceFactory create(
      Provider<Context> context,
      Provider<DbHelper> dbHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new MineDataSourceFactory(context, dbHelper, apiHelper, appExecutors);
  }
}
