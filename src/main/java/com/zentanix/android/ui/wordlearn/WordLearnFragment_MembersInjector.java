/*
 * Injects the main WordLearnFragment with the most dependencies of the word-learn fragments shown.
 * injectMembers delegates to injectFields. That method sets the view-model factory and preferences
 * through the shared base-fragment helper, then assigns the app database, executors and API helper
 * to the fragment's own fields in that order. Each provider is read once per injection. The
 * fragment's fields are complete only after injectFields returns, and a second injection replaces
 * all five values.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnFragment_MembersInjector implements MembersInjector<WordLearnFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Holds the database provider whose value is stored in the fragment's database field, not a
   * field named after this provider.
   */
  private final Provider<AppDatabase> appDatabase;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public WordLearnFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<WordLearnFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new WordLearnFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appDatabase, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(WordLearnFragment instance) {
    injectFields(instance);
  }

  /**
   * Base fields come first, then database, executors and API helper. Changing this order changes
   * nothing visible unless a provider's get() has side effects.
   */
  public void injectFields(WordLearnFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppDatabase(instance, appDatabase.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  /**
   * Each static setter writes one package-visible field. Making any of these fields private would
   * stop this code compiling.
   */
  public static void injectAppDatabase(WordLearnFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void injectAppExecutors(WordLearnFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(WordLearnFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
