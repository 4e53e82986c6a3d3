/*
 * Injects a MainFragment with four values. The BaseFragment fields, view-model factory and
 * preferences helper, go through BaseFragment_MembersInjector; the fragment's own executors and
 * database helper go through the setters here. Providers are stored at construction and queried in
 * injectMembers, one get each in that order, so within a call base-class fields are always written
 * before the fragment's own.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Parameter order matches field and injection order: factory, preferences, executors, database
   * helper; create forwards them unchanged.
   */
  public MainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new MainFragment_MembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Unlike the book fragments, this one receives a DbHelper and no ApiHelper.
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectAppExecutors(MainFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Assigns directly: a null instance throws NullPointerException, and a null helper is stored
   * as-is.
   */
  public static void injectDbHelper(MainFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
