/*
 * Wires a YoungWordFollowReadFragment with five dependencies as its Dagger MembersInjector, using
 * javax.inject providers recorded at construction. injectMembers forwards to injectFragment, which
 * resolves each provider once per call. The view model factory and preferences helper go through
 * BaseFragmentMembersInjector, and the API helper, executors and DbHelper are assigned straight
 * into the fragment's fields by the three static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungWordFollowReadFragmentInjector implements MembersInjector<YoungWordFollowReadFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Supplies the DbHelper that setDbHelper stores in the fragment's dbHelper field.
   */
  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Stores all five providers without checks; nothing is resolved until injection, when a null
   * provider causes a NullPointerException.
   */
  public YoungWordFollowReadFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<YoungWordFollowReadFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new YoungWordFollowReadFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungWordFollowReadFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls get once on every provider in a fixed order, ending with the DbHelper, so repeated
   * injection overwrites each field, and unscoped bindings give every fragment new objects.
   */
  public void injectFragment(YoungWordFollowReadFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
    setDbHelper(fragment, dbHelperProvider.get());
  }

  /**
   * Static so the helper can be set without an injector; a null value is kept unchanged.
   */
  public static void setApiHelper(YoungWordFollowReadFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungWordFollowReadFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Direct field assignment: a null helper is stored as is, and a null instance throws
   * NullPointerException.
   */
  public static void setDbHelper(YoungWordFollowReadFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
