/*
 * Injects a SmartChooseCourseGrammarFragment from five Providers kept by the constructor.
 * injectFields gives the view-model factory and preferences helper to the base-fragment injector,
 * then sets the API helper, database and executors through the static methods below. Values are
 * pulled from the providers on every injection, not cached here, so sharing between fragments
 * follows the providers' scoping.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartChooseCourseGrammarFragmentMembersInjector implements MembersInjector<SmartChooseCourseGrammarFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Source of the AppDatabase stored into the fragment's database field.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SmartChooseCourseGrammarFragmentMembersInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory with the constructor's parameter order: view-model factory, preferences, API
   * helper, database, executors.
   */
  public static MembersInjector<SmartChooseCourseGrammarFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SmartChooseCourseGrammarFragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        apiHelperProvider,
        appDatabaseProvider,
        appExecutorsProvider);
  }

  @Override
  public void injectMembers(SmartChooseCourseGrammarFragment instance) {
    injectFields(instance);
  }

  /**
   * Order matters only on failure: if a provider throws, the fields after it in this sequence stay
   * unset.
   */
  public void injectFields(SmartChooseCourseGrammarFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * A direct field write, so apiHelper must be visible from this package; it can be used alone to
   * set just this field.
   */
  public static void injectApiHelper(SmartChooseCourseGrammarFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Stores the database into the field named database; a null argument is stored unchanged.
   */
  public static void injectAppDatabase(SmartChooseCourseGrammarFragment instance,
      AppDatabase database) {
    instance.database = database;
  }

  /**
   * Sets the executors field directly, with no checks on the argument.
   */
  public static void injectAppExecutors(SmartChooseCourseGrammarFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
