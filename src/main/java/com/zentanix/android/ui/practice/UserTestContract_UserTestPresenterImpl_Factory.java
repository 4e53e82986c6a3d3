/*
 * Builds UserTestContract.UserTestPresenterImpl objects for Dagger. Four providers are stored, and
 * on each get() call they are queried for a context, an API helper, executors and a preferences
 * helper, which are passed positionally to the presenter's constructor.
 */
package com.zentanix.android.ui.practice;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTestContract_UserTestPresenterImpl_Factory implements Factory<UserTestContract.UserTestPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<PreferencesHelper> preferencesHelper;

  public UserTestContract_UserTestPresenterImpl_Factory(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors,
      Provider<PreferencesHelper> preferencesHelper) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.preferencesHelper = preferencesHelper;
  }

  /**
   * Creates a new presenter every time it is called, because this class holds no cached instance;
   * any sharing has to come from a scoped binding around it. The argument order must match the
   * UserTestPresenterImpl constructor exactly.
   */
  @Override
  public UserTestContract.UserTestPresenterImpl get() {
    return new UserTestContract.UserTestPresenterImpl(context.get(), apiHelper.get(), appExecutors.get(), preferencesHelper.get());
  }

  /**
   * Static alternative to the constructor, taking the same providers in the same order.
   */
  public static UserTestContract_UserTestPresenterImpl_Factory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors,
      Provider<PreferencesHelper> preferencesHelper) {
    return new UserTestContract_UserTestPresenterImpl_Factory(context, apiHelper, appExecutors, preferencesHelper);
  }
}
