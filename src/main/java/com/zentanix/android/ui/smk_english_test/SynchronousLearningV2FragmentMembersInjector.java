/*
 * Fills the dependency fields of an SMKSynchronousLearningV2Fragment under Dagger's
 * MembersInjector contract. Six providers are stored when the injector is built. injectMembers
 * hands off to injectFragment, which pulls one value from each provider and assigns it. The
 * view-model factory and preferences helper are assigned through BaseFragmentMembersInjector, and
 * the rest through the static setters here. The fragment gets two data-access dependencies, a
 * DbHelper and an AppDatabase, in separate fields.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SynchronousLearningV2FragmentMembersInjector implements MembersInjector<SMKSynchronousLearningV2Fragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Supplies the fragment's dbHelper field, kept apart from the AppDatabase supplied by the next
   * provider.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SynchronousLearningV2FragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<DbHelper> dbHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Each provider is kept as given; a null one goes unnoticed until its get() runs during
    // injection.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKSynchronousLearningV2Fragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    // The parameter types are all different, so passing the providers in the wrong order does not
    // compile rather than silently mixing fields.
    return new SynchronousLearningV2FragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKSynchronousLearningV2Fragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKSynchronousLearningV2Fragment instance) {
    // Six get() calls run in order: factory, preferences, API helper, DbHelper, database,
    // executors. If any one throws, the fields already written remain and the later ones stay
    // unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(SMKSynchronousLearningV2Fragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * A null instance throws NullPointerException here. No other check is made on either argument.
   */
  public static void setDbHelper(SMKSynchronousLearningV2Fragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void setAppDatabase(SMKSynchronousLearningV2Fragment instance,
      AppDatabase appDatabase) {
    // The fragment's field is called database, which differs from the setter and parameter names.
    instance.database = appDatabase;
  }

  public static void setAppExecutors(SMKSynchronousLearningV2Fragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
