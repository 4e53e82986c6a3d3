/*
 * Dagger members injector for MonsterMenuFragment, holding five providers fixed at construction.
 * Each injectMembers call goes through injectFragment, which takes one value from every provider
 * and writes it into the fragment. The view-model factory and preferences helper are written
 * first, through BaseFragmentMembersInjector's setters. The db helper, executors and API helper
 * follow, through static methods that assign package-visible fields directly.
 */
package com.zentanix.android.game;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonsterMenuFragmentMembersInjector implements MembersInjector<MonsterMenuFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public MonsterMenuFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MonsterMenuFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new MonsterMenuFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, dbHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(MonsterMenuFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each provider's get() is called once per injected fragment, so the scope of each binding
   * decides whether fragments share an instance.
   */
  public void injectFragment(MonsterMenuFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance; the assignment overwrites
   * whatever the fragment already held.
   */
  public static void injectDbHelper(MonsterMenuFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectAppExecutors(MonsterMenuFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(MonsterMenuFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
