/*
 * Creates UserModelContract.UserModelPresenterImpl instances for Dagger from an Android Context,
 * an ApiHelper and AppExecutors. get() goes through newInstance, which fetches one value from each
 * stored provider and constructs a new presenter, so every call yields a separate object.
 */
package com.zentanix.android.ui.user;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModelContract_UserModelPresenterImpl_Factory
    implements Factory<UserModelContract.UserModelPresenterImpl> {

  /**
   * The Context handed to the presenter; which Context arrives depends on the binding behind this
   * provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UserModelContract_UserModelPresenterImpl_Factory(
          Provider<Context> contextProvider,
          Provider<ApiHelper> apiHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UserModelContract.UserModelPresenterImpl get() {
    return newInstance();
  }

  public UserModelContract.UserModelPresenterImpl newInstance() {
    // Argument order must match the presenter constructor: context, API helper, executors.
    return new UserModelContract.UserModelPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static entry point with the same three providers; no value is fetched until get() runs.
   */
  public static UserModelContract_UserModelPresenterImpl_Factory create(
          Provider<Context>contextProvider,
          Provider<ApiHelper> apiHelperProvider,
          Provider<AppExecutors> appExecutorsProvider) {
    return new UserModelContract_UserModelPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
