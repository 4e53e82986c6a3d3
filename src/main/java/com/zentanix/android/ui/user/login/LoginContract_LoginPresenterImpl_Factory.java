/*
 * Builds LoginContract.LoginPresenterImpl objects from five providers that supply a context, an
 * API helper, a database helper, a preferences helper and executors. get only forwards to
 * newInstance, which takes one value from each provider and passes them to the presenter
 * constructor. create is a static shorthand for the constructor.
 */
package com.zentanix.android.ui.user.login;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginContract_LoginPresenterImpl_Factory implements Factory<LoginContract.LoginPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * A null provider is accepted here and fails only when newInstance calls get on it.
   */
  public LoginContract_LoginPresenterImpl_Factory(Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public LoginContract.LoginPresenterImpl get() {
    return newInstance();
  }

  /**
   * Uses new on every call, so each get returns a distinct presenter and nothing is cached here.
   * The arguments follow the order the presenter constructor declares: context, apiHelper,
   * dbHelper, preferencesHelper, appExecutors. Any change to that constructor means changing this
   * line.
   */
  public LoginContract.LoginPresenterImpl newInstance() {
    return new LoginContract.LoginPresenterImpl(contextProvider.get(), apiHelperProvider.get(), dbHelperProvider.get(), preferencesHelperProvider.get(), appExecutorsProvider.get());
  }

  public static LoginContract_LoginPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new LoginContract_LoginPresenterImpl_Factory(contextProvider, apiHelperProvider, dbHelperProvider, preferencesHelperProvider, appExecutorsProvider);
  }
}
