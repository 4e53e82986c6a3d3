/*
 * Wires five dependencies into an SMKOneClickLearnFragment for Dagger's MembersInjector. create
 * and the constructor only store providers, and injectMembers forwards to injectFields, which
 * reads each provider once and writes the result into the fragment. The first two values go
 * through BaseFragmentMembersInjector's setters for fields the fragment inherits. The API helper,
 * executors and database are assigned by static helpers in this class.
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

public final class SMKOneClickLearnFragmentMembersInjector implements MembersInjector<SMKOneClickLearnFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * Feeds the fragment's field named database, which is the last field written during injection.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SMKOneClickLearnFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SMKOneClickLearnFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // Forwards the five providers unchanged, in the constructor's parameter order.
    return new SMKOneClickLearnFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SMKOneClickLearnFragment instance) {
    // Adds no work of its own, so any caller of the MembersInjector interface gets exactly the
    // injectFields sequence.
    injectFields(instance);
  }

  public void injectFields(SMKOneClickLearnFragment instance) {
    // The order is fixed: base-class fields, then apiHelper, appExecutors and database; a get()
    // that throws leaves every later field unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SMKOneClickLearnFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKOneClickLearnFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The target field is called database, not appDatabase, and the assignment compiles only because
   * that field is visible from this package.
   */
  public static void injectAppDatabase(SMKOneClickLearnFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }
}
