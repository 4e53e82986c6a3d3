/*
 * Injects a SmartLearningFragment with five dependencies via Dagger's MembersInjector. Providers
 * arrive through the constructor or create and are kept until injectMembers calls injectFields.
 * That method takes one value per provider. The view model factory and preferences helper go to
 * inherited fields through BaseFragmentMembersInjector, and the API helper, executors and database
 * are written by the static helpers that follow.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartLearningFragmentMembersInjector implements MembersInjector<SmartLearningFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * Its value lands in the fragment field named database and is the last one injected.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SmartLearningFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SmartLearningFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // Passes the providers straight through in the constructor's order and returns the result as
    // the interface type.
    return new SmartLearningFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SmartLearningFragment instance) {
    // The interface method adds nothing to injectFields, so both leave the fragment in the same
    // state.
    injectFields(instance);
  }

  public void injectFields(SmartLearningFragment instance) {
    // Base-class fields first, then the fragment's own; get() is called per injection, and if it
    // throws, later fields keep their previous values.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SmartLearningFragment instance, ApiHelper apiHelper) {
    // A single unchecked assignment; whatever is passed, null included, is stored.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SmartLearningFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectAppDatabase(SmartLearningFragment instance, AppDatabase appDatabase) {
    // Static, so the database field can be set on its own; the assignment requires that field to
    // be visible from this package.
    instance.database = appDatabase;
  }
}
