/*
 * Sets up a WordLearnDailyTestFragment after creation. injectMembers forwards to injectFields.
 * That method fills the view-model factory and preferences through the base-fragment helper, then
 * writes the app database into the fragment. Injecting this outer fragment does not inject its
 * nested step-read fragment, which has its own injector taking the database helper, executors and
 * API helper.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnDailyTestFragment_MembersInjector implements MembersInjector<WordLearnDailyTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Source of the value assigned to the fragment's database field.
   */
  private final Provider<AppDatabase> appDatabase;

  public WordLearnDailyTestFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
  }

  public static MembersInjector<WordLearnDailyTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    return new WordLearnDailyTestFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appDatabase);
  }

  @Override
  public void injectMembers(WordLearnDailyTestFragment instance) {
    injectFields(instance);
  }

  /**
   * Each provider is queried once per call, with base fields first and the database last.
   */
  public void injectFields(WordLearnDailyTestFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppDatabase(instance, appDatabase.get());
  }

  /**
   * Static, so the database can be set directly without an injector instance.
   */
  public static void injectAppDatabase(WordLearnDailyTestFragment instance,
      AppDatabase appDatabase) {
    instance.database = appDatabase;
  }
}
