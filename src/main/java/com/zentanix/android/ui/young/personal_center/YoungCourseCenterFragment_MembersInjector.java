/*
 * Sets five dependency fields on an existing YoungCourseCenterFragment. The constructor keeps five
 * providers. injectMembers gives the view model factory and preferences helper to
 * BaseFragmentMembersInjector's static setters. It then sets the API helper, executors and
 * database helper through this class's own static setters, which assign the fragment's fields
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

public final class YoungCourseCenterFragment_MembersInjector implements MembersInjector<YoungCourseCenterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungCourseCenterFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Only wraps the constructor; the providers go in the order factory, preferences, API,
   * executors, database helper. Null providers are accepted here and fail later at get().
   */
  public static MembersInjector<YoungCourseCenterFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
      return new YoungCourseCenterFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungCourseCenterFragment instance) {
    // Every injection asks each provider anew, so the binding's scope decides whether fragments
    // share instances; for example, injecting twice calls dbHelperProvider.get() twice.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment's own fields come after the base ones. If a get() throws, the fields set before
    // it keep their values.
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Direct field write, so apiHelper must be visible from this package.
   */
  public static void setApiHelper(YoungCourseCenterFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The executors value is stored unchecked, null included.
   */
  public static void setAppExecutors(YoungCourseCenterFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct write for the database helper field.
   */
  public static void setDbHelper(YoungCourseCenterFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

}
