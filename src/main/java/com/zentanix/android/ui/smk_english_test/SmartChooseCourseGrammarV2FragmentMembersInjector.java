/*
 * Injects a SmartChooseCourseGrammarV2Fragment from five Providers captured at construction.
 * injectFields sends the view-model factory and preferences helper to the base-fragment injector,
 * then uses the static setters for the API helper, database and executors. Each injection calls
 * get() on every provider again, so whether fragments share instances depends on how those
 * providers are scoped.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartChooseCourseGrammarV2FragmentMembersInjector implements MembersInjector<SmartChooseCourseGrammarV2Fragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Provides the AppDatabase that is written into the fragment's database field.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SmartChooseCourseGrammarV2FragmentMembersInjector(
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
   * Static factory taking the providers in constructor order and wrapping them in a new injector.
   */
  public static MembersInjector<SmartChooseCourseGrammarV2Fragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SmartChooseCourseGrammarV2FragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        apiHelperProvider,
        appDatabaseProvider,
        appExecutorsProvider);
  }

  @Override
  public void injectMembers(SmartChooseCourseGrammarV2Fragment instance) {
    injectFields(instance);
  }

  /**
   * Inherited fields first, then the fragment's own three. Each get() happens inline, so a
   * throwing provider leaves every later field unset.
   */
  public void injectFields(SmartChooseCourseGrammarV2Fragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns the field directly; it must not be private, and this setter can be called alone to
   * change only this field.
   */
  public static void injectApiHelper(SmartChooseCourseGrammarV2Fragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Writes to the field named database, matching the grammar fragment's injector rather than the
   * course-choosing one.
   */
  public static void injectAppDatabase(SmartChooseCourseGrammarV2Fragment instance,
      AppDatabase database) {
    instance.database = database;
  }

  /**
   * Plain assignment of the executors, with no checks on the argument.
   */
  public static void injectAppExecutors(SmartChooseCourseGrammarV2Fragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
