/*
 * Injects a SchoolSearchFragment with five dependencies. The view-model factory and preferences
 * helper are set through BaseFragmentMembersInjector. The ApiHelper, DbHelper and AppExecutors are
 * then written into the fragment's own fields through the static setters. Each provider is stored
 * at construction and queried once per injectMembers call, in the order written. The injector
 * caches no results, so each fragment gets whatever the providers return at that moment.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolSearchFragmentMembersInjector implements MembersInjector<SchoolSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Source of the executor set that injectAppExecutors places in the fragment's appExecutors
   * field.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public SchoolSearchFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SchoolSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SchoolSearchFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SchoolSearchFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment's own fields follow the base-class ones; an exception from a provider leaves
    // earlier assignments in place and skips the rest.
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    // AppExecutors is assigned last, after both helpers are in place for this call.
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(SchoolSearchFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(SchoolSearchFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Replaces any earlier appExecutors value; a null from the provider is stored unchanged.
   */
  public static void injectAppExecutors(SchoolSearchFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
