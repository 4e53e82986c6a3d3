/*
 * Fills the dependency fields of an SMKVobWordListFragment for Dagger's MembersInjector. Five
 * providers are captured at construction. Each injection pulls one value from every provider in a
 * fixed order and assigns it. The view-model factory and preferences helper are written through
 * BaseFragmentMembersInjector, then the API helper, database and executors through this class's
 * static setters. Only the providers are held, so one instance serves any number of fragments.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VobWordListFragmentMembersInjector implements MembersInjector<SMKVobWordListFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public VobWordListFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Providers are stored as passed in; a null one is only noticed when injection first calls
    // get() on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKVobWordListFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Nothing is cached; every call returns a separate injector built from the same five
    // providers.
    return new VobWordListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKVobWordListFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKVobWordListFragment instance) {
    // Base-class fields first, then the fragment's own. If any get() throws, assignment stops
    // there and the remaining fields keep whatever they held before.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(SMKVobWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppDatabase(SMKVobWordListFragment instance, AppDatabase appDatabase) {
    // The field written is database, not appDatabase. A null instance throws NullPointerException.
    instance.database = appDatabase;
  }

  public static void setAppExecutors(SMKVobWordListFragment instance, AppExecutors appExecutors) {
    // A plain field write; the fragment's appExecutors must be accessible from this package.
    instance.appExecutors = appExecutors;
  }
}
