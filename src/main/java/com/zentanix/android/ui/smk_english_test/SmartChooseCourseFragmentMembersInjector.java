/*
 * Injects a SmartChooseCourseFragment from five stored Providers. injectFields routes the
 * view-model factory and preferences helper through the base-fragment injector, then sets the API
 * helper, database and executors with this class's static setters. Every injection calls get()
 * afresh on each provider, so whether instances are shared depends on the providers' scoping.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartChooseCourseFragmentMembersInjector implements MembersInjector<SmartChooseCourseFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Here the database provider comes before the executors, and that order carries through the
   * constructor, create and injectFields.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SmartChooseCourseFragmentMembersInjector(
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
   * Static factory taking the providers in the constructor's order and returning the injector as a
   * MembersInjector.
   */
  public static MembersInjector<SmartChooseCourseFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SmartChooseCourseFragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        apiHelperProvider,
        appDatabaseProvider,
        appExecutorsProvider);
  }

  @Override
  public void injectMembers(SmartChooseCourseFragment instance) {
    injectFields(instance);
  }

  /**
   * Inherited fields are set first. Because values are fetched inline, an exception from one
   * provider stops injection and leaves the remaining fields unset.
   */
  public void injectFields(SmartChooseCourseFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns straight into the fragment, which needs the field visible from this package; callable
   * alone to set just this field.
   */
  public static void injectApiHelper(SmartChooseCourseFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * This fragment's field is named appDatabase, unlike the database field used by the analysis and
   * grammar fragments.
   */
  public static void injectAppDatabase(SmartChooseCourseFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectAppExecutors(SmartChooseCourseFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
