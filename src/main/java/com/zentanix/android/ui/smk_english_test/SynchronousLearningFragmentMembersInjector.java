/*
 * Fills the dependency fields of an SMKSynchronousLearningFragment through Dagger's
 * MembersInjector contract. The constructor or create stores five providers. Each injectMembers
 * call asks every provider for one value and writes it into the fragment. The view-model factory
 * and preferences helper go through BaseFragmentMembersInjector, and the API helper, database and
 * executors go through this class's own static setters. The providers are the only state the
 * injector keeps, so one instance can serve any number of fragments.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SynchronousLearningFragmentMembersInjector implements MembersInjector<SMKSynchronousLearningFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SynchronousLearningFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Providers are stored without a null check, so a null provider only shows up as a
    // NullPointerException later, when injectFragment calls get() on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Returns a fresh injector on every call and caches nothing; it does the same as calling the
   * constructor directly.
   */
  public static MembersInjector<SMKSynchronousLearningFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SynchronousLearningFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKSynchronousLearningFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKSynchronousLearningFragment instance) {
    // The inherited fields are filled first, then the fragment's own. The get() calls run one
    // after another, so if a provider throws, the fields before it stay set and those after it are
    // left untouched.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Public and static so that a single field can be set without building an injector. A null
   * instance throws NullPointerException on the assignment.
   */
  public static void setApiHelper(SMKSynchronousLearningFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppDatabase(SMKSynchronousLearningFragment instance,
      AppDatabase appDatabase) {
    // The target field is called database, not appDatabase, so renaming the fragment's field means
    // editing this line.
    instance.database = appDatabase;
  }

  public static void setAppExecutors(SMKSynchronousLearningFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
