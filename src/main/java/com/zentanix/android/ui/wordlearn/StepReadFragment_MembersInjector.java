/*
 * Injects the step-read fragment nested inside the daily-test fragment. It is handled by its own
 * injector, separate from the outer fragment. injectMembers forwards to injectFields. That method
 * sets the view-model factory and preferences through the base-fragment helper, then writes
 * executors, the API helper and the database helper straight into the nested fragment. It is the
 * only word-learn fragment shown here that receives the database helper rather than the database
 * object itself.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StepReadFragment_MembersInjector
    implements MembersInjector<WordLearnDailyTestFragment.StepReadFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  /**
   * Supplies the database helper stored in the nested fragment's dbHelper field. The outer
   * daily-test fragment instead receives an AppDatabase.
   */
  private final Provider<DbHelper> dbHelper;

  public StepReadFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper,
      Provider<DbHelper> dbHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
    this.dbHelper = dbHelper;
  }

  public static MembersInjector<WordLearnDailyTestFragment.StepReadFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper,
      Provider<DbHelper> dbHelper) {
    return new StepReadFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appExecutors, apiHelper, dbHelper);
  }

  @Override
  public void injectMembers(WordLearnDailyTestFragment.StepReadFragment instance) {
    injectFields(instance);
  }

  /**
   * Five provider calls run in a fixed order: base fields first, then executors, API helper and
   * database helper. Each re-injection refreshes all five.
   */
  public void injectFields(WordLearnDailyTestFragment.StepReadFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
    injectDbHelper(instance, dbHelper.get());
  }

  /**
   * These static setters reach into the nested class's fields from this package, so those fields
   * must stay non-private.
   */
  public static void injectAppExecutors(WordLearnDailyTestFragment.StepReadFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(WordLearnDailyTestFragment.StepReadFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(WordLearnDailyTestFragment.StepReadFragment instance,
      DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
