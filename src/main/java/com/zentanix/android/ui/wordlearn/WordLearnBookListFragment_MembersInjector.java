/*
 * Fills in a WordLearnBookListFragment's dependencies. injectMembers forwards to injectFields.
 * That method sets the view-model factory and preferences through the base-fragment helper, then
 * stores the app database on the fragment. Only the database is injected beyond the base fields,
 * so this fragment gets no executors or API helper from here.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnBookListFragment_MembersInjector implements MembersInjector<WordLearnBookListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Provides the database object that ends up in the fragment's field named database.
   */
  private final Provider<AppDatabase> appDatabase;

  public WordLearnBookListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
  }

  public static MembersInjector<WordLearnBookListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase) {
    return new WordLearnBookListFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appDatabase);
  }

  @Override
  public void injectMembers(WordLearnBookListFragment instance) {
    injectFields(instance);
  }

  /**
   * The database is assigned last, after the base fields. Each call fetches a fresh value from
   * every provider.
   */
  public void injectFields(WordLearnBookListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppDatabase(instance, appDatabase.get());
  }

  /**
   * The fragment's database field must stay visible to this package for the direct assignment to
   * compile.
   */
  public static void injectAppDatabase(WordLearnBookListFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }
}
