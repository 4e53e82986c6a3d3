/*
 * Sets five dependency fields on an existing YoungResetPasswordOrMobileFragment. The constructor
 * keeps five providers. injectMembers passes the view model factory and preferences helper to
 * BaseFragmentMembersInjector's static setters. It then sets the API helper, executors and
 * database helper through this class's own static setters, each of which assigns one field
 * directly.
 */
package com.zentanix.android.ui.young.personal_center;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungResetPasswordOrMobileFragment_MembersInjector implements MembersInjector<YoungResetPasswordOrMobileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungResetPasswordOrMobileFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Only wraps the constructor, taking the providers in the order factory, preferences, API,
   * executors, database helper. Nothing is validated, so a null provider only fails when
   * injectMembers calls its get().
   */
  public static MembersInjector<YoungResetPasswordOrMobileFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
      return new YoungResetPasswordOrMobileFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungResetPasswordOrMobileFragment instance) {
    // Each call fetches fresh values from all five providers; whether repeated injections get the
    // same objects depends on how each binding is scoped.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment-specific fields follow the base ones. If a get() throws partway, the earlier
    // fields stay set and the rest keep their previous values.
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Direct field write, so apiHelper must be visible from this package.
   */
  public static void setApiHelper(YoungResetPasswordOrMobileFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The executors value is stored as given, with no null check.
   */
  public static void setAppExecutors(YoungResetPasswordOrMobileFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct assignment for the database helper field.
   */
  public static void setDbHelper(YoungResetPasswordOrMobileFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

}
