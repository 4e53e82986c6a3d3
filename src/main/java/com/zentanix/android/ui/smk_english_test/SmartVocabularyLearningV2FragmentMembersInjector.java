/*
 * Injects six dependencies into a SmartVocabularyLearningV2Fragment for Dagger's MembersInjector.
 * The constructor or create keeps one provider per dependency, and injectMembers calls
 * injectFields to resolve them. The view model factory and preferences helper go through
 * BaseFragmentMembersInjector. The fragment's own fields are then written by static helpers:
 * apiHelper, dbHelper, appExecutors and database, in that order, so the fragment gets both a
 * DbHelper and an AppDatabase.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartVocabularyLearningV2FragmentMembersInjector implements MembersInjector<SmartVocabularyLearningV2Fragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  /**
   * Sits between the API and executors providers, and that position is repeated in the
   * constructor, create and injectFields.
   */
  private final Provider<DbHelper> dbHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * Last provider; its value goes into the fragment's database field, separate from the dbHelper
   * field set from dbHelperProvider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SmartVocabularyLearningV2FragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SmartVocabularyLearningV2Fragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // Forwards all six providers in constructor order; every type is distinct, so a misplaced
    // argument fails to compile.
    return new SmartVocabularyLearningV2FragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SmartVocabularyLearningV2Fragment instance) {
    // The interface entry point; it adds nothing to injectFields.
    injectFields(instance);
  }

  public void injectFields(SmartVocabularyLearningV2Fragment instance) {
    // Six writes in fixed order, each using a fresh get(); if one throws, the fields before it are
    // set and the later ones, possibly including database, are not.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SmartVocabularyLearningV2Fragment instance, ApiHelper apiHelper) {
    // A direct, unchecked assignment to a field this package can see.
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(SmartVocabularyLearningV2Fragment instance, DbHelper dbHelper) {
    // Sets only dbHelper; being static, it works without an injector instance.
    instance.dbHelper = dbHelper;
  }

  public static void injectAppExecutors(SmartVocabularyLearningV2Fragment instance,
      AppExecutors appExecutors) {
    // Stores appExecutors as passed, null included.
    instance.appExecutors = appExecutors;
  }

  public static void injectAppDatabase(SmartVocabularyLearningV2Fragment instance,
      AppDatabase appDatabase) {
    // Writes the fragment's field named database, which is distinct from its dbHelper field.
    instance.database = appDatabase;
  }
}
