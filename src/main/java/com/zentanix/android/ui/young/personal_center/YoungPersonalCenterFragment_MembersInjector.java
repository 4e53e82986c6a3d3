/*
 * Sets five dependency fields on an existing YoungPersonalCenterFragment. The constructor keeps
 * five providers. injectMembers gives the view model factory and preferences helper to
 * BaseFragmentMembersInjector's static setters. It then sets the API helper, executors and
 * database helper through this class's own static setters, each writing one fragment field.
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

public final class YoungPersonalCenterFragment_MembersInjector implements MembersInjector<YoungPersonalCenterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungPersonalCenterFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Only wraps the constructor; the argument order must match it. No provider is null-checked, so
   * a null one surfaces as a NullPointerException inside injectMembers.
   */
  public static MembersInjector<YoungPersonalCenterFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
      return new YoungPersonalCenterFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungPersonalCenterFragment instance) {
    // get() is called on each injection, not once at construction, so scoping decides sharing; for
    // example, two fragments injected from an unscoped binding would get two objects.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // This fragment's three fields follow the base fields. A throwing provider leaves the earlier
    // fields set and the later ones untouched.
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Direct field write, so the fragment's apiHelper must be visible from this package.
   */
  public static void setApiHelper(YoungPersonalCenterFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Stored as given, null included.
   */
  public static void setAppExecutors(YoungPersonalCenterFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct assignment for dbHelper.
   */
  public static void setDbHelper(YoungPersonalCenterFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

}
