/*
 * Fills a SmartLearningV2Fragment's five dependency fields for Dagger's MembersInjector. Nothing
 * is resolved at construction: the constructor and create only store providers. injectMembers
 * hands over to injectFields, which asks each provider for one value. The first two values go
 * through BaseFragmentMembersInjector, and the rest are assigned to apiHelper, appExecutors and
 * database by the static helpers here.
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

public final class SmartLearningV2FragmentMembersInjector implements MembersInjector<SmartLearningV2Fragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * The database provider, read last in injectFields; its value goes to the fragment's database
   * field.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SmartLearningV2FragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SmartLearningV2Fragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // Creates a new injector on each call, with the providers in constructor order.
    return new SmartLearningV2FragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SmartLearningV2Fragment instance) {
    // Delegates fully, so injecting through the interface runs the same sequence as calling
    // injectFields.
    injectFields(instance);
  }

  public void injectFields(SmartLearningV2Fragment instance) {
    // Fixed order of five writes; an exception from any get() ends injection early with the
    // earlier writes kept, and injecting again replaces every field.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SmartLearningV2Fragment instance, ApiHelper apiHelper) {
    // A direct field write with no checks; it can be used without an injector instance.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SmartLearningV2Fragment instance,
      AppExecutors appExecutors) {
    // Stores appExecutors as given, null included.
    instance.appExecutors = appExecutors;
  }

  public static void injectAppDatabase(SmartLearningV2Fragment instance, AppDatabase appDatabase) {
    // Writes the fragment field named database, which must be reachable from this package for this
    // line to compile.
    instance.database = appDatabase;
  }
}
