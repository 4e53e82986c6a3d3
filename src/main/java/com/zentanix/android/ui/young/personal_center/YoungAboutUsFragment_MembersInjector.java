/*
 * Sets five dependency fields on an existing YoungAboutUsFragment. The constructor keeps five
 * providers. injectMembers gives the view model factory and preferences helper to
 * BaseFragmentMembersInjector's static setters. It then sets the API helper, executors and
 * database helper through this class's own static setters, each of which writes one fragment field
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

public final class YoungAboutUsFragment_MembersInjector implements MembersInjector<YoungAboutUsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungAboutUsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Only wraps the constructor; the five providers must be passed in the order factory,
   * preferences, API, executors, database helper. Nothing is checked for null here.
   */
  public static MembersInjector<YoungAboutUsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
      return new YoungAboutUsFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungAboutUsFragment instance) {
    // Each get() runs once per call, so injecting two fragments asks every provider twice; the
    // scope of each binding decides whether the same object comes back.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The three fields specific to this fragment follow the base fields. If any provider's get()
    // throws, the fields before it stay set and the rest stay unset.
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Direct field write, so apiHelper on the fragment must be visible from this package.
   */
  public static void setApiHelper(YoungAboutUsFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The executors value is stored as given, null included.
   */
  public static void setAppExecutors(YoungAboutUsFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct write for the database helper field.
   */
  public static void setDbHelper(YoungAboutUsFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

}
