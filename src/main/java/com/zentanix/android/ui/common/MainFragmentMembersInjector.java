/*
 * Fills the four injected fields of MainFragment as a Dagger MembersInjector. injectFields fetches
 * one value from each provider per call. It writes the two inherited BaseFragment fields through
 * BaseFragmentMembersInjector's static setters, then sets appExecutors and dbHelper through the
 * setters here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public MainFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // Providers are kept without checks. A null provider shows up only as a NullPointerException
    // inside injectFields.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    return new MainFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectFields(instance);
  }

  public void injectFields(MainFragment instance) {
    // Reusing the base setters means the inherited fields are assigned exactly as
    // BaseFragmentMembersInjector assigns them for any BaseFragment.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  public static void setAppExecutors(MainFragment instance, AppExecutors appExecutors) {
    // Direct field assignment, so the field must be non-private. Neither argument is checked for
    // null.
    instance.appExecutors = appExecutors;
  }

  public static void setDbHelper(MainFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
