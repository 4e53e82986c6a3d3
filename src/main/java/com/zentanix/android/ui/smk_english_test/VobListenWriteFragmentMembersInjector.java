/*
 * Fills the dependency fields of an SMKVobListenWriteFragment using Dagger's MembersInjector
 * contract. Five providers are saved when the injector is created. Each call to injectMembers
 * takes one value from each provider and assigns it. BaseFragmentMembersInjector handles the
 * view-model factory and preferences helper, and the static setters here handle the API helper,
 * database and executors.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VobListenWriteFragmentMembersInjector implements MembersInjector<SMKVobListenWriteFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public VobListenWriteFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // The providers are not checked; a null one only fails when injectFragment calls its get().
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKVobListenWriteFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Returns a new injector per call with the constructor's parameter order: factory,
    // preferences, API helper, database, executors.
    return new VobListenWriteFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKVobListenWriteFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKVobListenWriteFragment instance) {
    // The inherited fields are set before the fragment's own. Because each get() runs in sequence,
    // a provider that throws leaves the fields before it set and the ones after it empty.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(SMKVobListenWriteFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Writes the fragment's database field, whose name differs from this setter's, so a rename on
   * the fragment must also be made here.
   */
  public static void setAppDatabase(SMKVobListenWriteFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void setAppExecutors(SMKVobListenWriteFragment instance, AppExecutors appExecutors) {
    // No copy and no check: the fragment keeps exactly the reference passed in, null included.
    instance.appExecutors = appExecutors;
  }
}
