/*
 * Sets five dependency fields on a TextbookUnitPatternFragment. A view model factory and
 * preferences go through BaseFragmentMembersInjector, then an API helper, executors and a DbHelper
 * go through this class's static setters. The constructor or create only keeps the providers.
 * injectMembers runs injectFragment, which reads each provider once, in that order.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookUnitPatternFragmentMembersInjector implements MembersInjector<TextbookUnitPatternFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<DbHelper> dbHelper;

  /**
   * All five parameters have distinct generic types, so reordering them at a call site fails to
   * compile. The order here must still match create, which forwards its arguments by position.
   */
  public TextbookUnitPatternFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<DbHelper> dbHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.dbHelper = dbHelper;
  }

  public static MembersInjector<TextbookUnitPatternFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<DbHelper> dbHelper) {
    return new TextbookUnitPatternFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors, dbHelper);
  }

  @Override
  public void injectMembers(TextbookUnitPatternFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each injection reads every provider anew and overwrites the fields. If one get throws,
   * assignments before it remain and the rest are skipped, so the DbHelper, assigned last, is the
   * first to go missing.
   */
  public void injectFragment(TextbookUnitPatternFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setDbHelper(instance, dbHelper.get());
  }

  public static void setApiHelper(TextbookUnitPatternFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(TextbookUnitPatternFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Assigns directly with no null check, overwriting any earlier DbHelper.
   */
  public static void setDbHelper(TextbookUnitPatternFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
