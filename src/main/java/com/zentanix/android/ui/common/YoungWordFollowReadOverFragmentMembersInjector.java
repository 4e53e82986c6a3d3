/*
 * Fills YoungWordFollowReadOverFragment's five injected fields as a Dagger MembersInjector. The
 * stored providers are read only inside injectFields, once each per injection. The
 * ViewModelProvider.Factory and PreferencesHelper go to the inherited BaseFragment fields through
 * BaseFragmentMembersInjector's static setters. ApiHelper, AppExecutors and DbHelper then go to
 * the fragment's own fields through the static setters below. injectMembers, the MembersInjector
 * entry point, just calls injectFields.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungWordFollowReadOverFragmentMembersInjector implements MembersInjector<YoungWordFollowReadOverFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungWordFollowReadOverFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // Only stores references. No provider is called until injectFields runs, so building the
    // injector never requests a dependency.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<YoungWordFollowReadOverFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    return new YoungWordFollowReadOverFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungWordFollowReadOverFragment instance) {
    injectFields(instance);
  }

  public void injectFields(YoungWordFollowReadOverFragment instance) {
    // Inherited fields are written first, through the base injector, so they are set the same way
    // as on every other BaseFragment.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    // This is the last write, so if any earlier get throws, this field keeps whatever value it had
    // before.
    setDbHelper(instance, dbHelperProvider.get());
  }

  public static void setApiHelper(YoungWordFollowReadOverFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungWordFollowReadOverFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setDbHelper(YoungWordFollowReadOverFragment instance, DbHelper dbHelper) {
    // Direct field write. A null instance throws NullPointerException here, after
    // dbHelperProvider.get() has already run in injectFields.
    instance.dbHelper = dbHelper;
  }
}
