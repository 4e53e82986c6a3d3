/*
 * Provides a WordLearnPlanSetFragment with its dependencies. injectMembers calls injectFields.
 * That method sets the view-model factory and preferences through the base-fragment helper, then
 * assigns the app database to the fragment. No executors or API helper are injected, so any
 * background or network work the fragment does must get them elsewhere.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnPlanSetFragment_MembersInjector implements MembersInjector<WordLearnPlanSetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Its value is copied into the fragment's database field during injection.
   */
  private final Provider<AppDatabase> appDatabase;

  public WordLearnPlanSetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
  }

  public static MembersInjector<WordLearnPlanSetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    return new WordLearnPlanSetFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appDatabase);
  }

  @Override
  public void injectMembers(WordLearnPlanSetFragment instance) {
    injectFields(instance);
  }

  /**
   * The providers are read afresh on every call, so re-injection swaps in whatever values they
   * then return.
   */
  public void injectFields(WordLearnPlanSetFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppDatabase(instance, appDatabase.get());
  }

  /**
   * Static, so a database can be set on the fragment without creating this injector.
   */
  public static void injectAppDatabase(WordLearnPlanSetFragment instance,
      AppDatabase appDatabase) {
    instance.database = appDatabase;
  }
}
