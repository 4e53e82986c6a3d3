/*
 * Wires five dependencies into a SmartSchemeGenerationFragment under Dagger's MembersInjector. The
 * providers are stored at construction and read in injectFields, which injectMembers calls. After
 * the view model factory and preferences helper are handed to BaseFragmentMembersInjector, the API
 * helper, database and executors are assigned in that order: here the database comes before the
 * executors, in both the parameter list and the injection sequence.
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

public final class SmartSchemeGenerationFragmentMembersInjector implements MembersInjector<SmartSchemeGenerationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  /**
   * Declared before appExecutorsProvider, matching the constructor and create, which take the
   * AppDatabase provider fourth and the AppExecutors provider fifth.
   */
  private final Provider<AppDatabase> appDatabaseProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public SmartSchemeGenerationFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SmartSchemeGenerationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Arguments follow this class's own order, with the database before the executors; the two
    // provider types differ, so passing them swapped will not compile.
    return new SmartSchemeGenerationFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SmartSchemeGenerationFragment instance) {
    // Only calls injectFields, so the order below applies to both entry points.
    injectFields(instance);
  }

  public void injectFields(SmartSchemeGenerationFragment instance) {
    // The five writes are independent assignments, so their order matters only when a get()
    // throws: the fields before it stay set and the rest keep their old values.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    // The database is written before appExecutors here, following the field and parameter order.
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(SmartSchemeGenerationFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppDatabase(SmartSchemeGenerationFragment instance,
      AppDatabase appDatabase) {
    // Assigns the fragment's field named database directly; a null value is stored unchanged.
    instance.database = appDatabase;
  }

  public static void injectAppExecutors(SmartSchemeGenerationFragment instance,
      AppExecutors appExecutors) {
    // The last field set during injection; static, so it can be called without an injector.
    instance.appExecutors = appExecutors;
  }
}
