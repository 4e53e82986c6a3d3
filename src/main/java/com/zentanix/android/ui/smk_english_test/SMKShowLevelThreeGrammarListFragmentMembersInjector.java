/*
 * Injects an SMKShowLevelThreeGrammarListFragment with five dependencies through Dagger's
 * MembersInjector. The injector keeps providers, not values, and resolves them only inside
 * injectFields, which injectMembers calls. There the view model factory and preferences helper go
 * to BaseFragmentMembersInjector, and the API helper, app executors and app database are written
 * by the static setters below.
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

public final class SMKShowLevelThreeGrammarListFragmentMembersInjector implements MembersInjector<SMKShowLevelThreeGrammarListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * The fifth provider; its value ends up in the fragment field named database.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SMKShowLevelThreeGrammarListFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SMKShowLevelThreeGrammarListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // A static factory that returns the interface type, so callers depend only on MembersInjector
    // and not on this class.
    return new SMKShowLevelThreeGrammarListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SMKShowLevelThreeGrammarListFragment instance) {
    // Delegates entirely, so injectMembers and injectFields always leave the fragment in the same
    // state.
    injectFields(instance);
  }

  public void injectFields(SMKShowLevelThreeGrammarListFragment instance) {
    // Each line calls get() at injection time, so a provider that hands out new objects gives
    // every injected fragment its own instances; if one get() throws, later fields stay unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SMKShowLevelThreeGrammarListFragment instance,
      ApiHelper apiHelper) {
    // A plain field write with no checks; a null apiHelper is stored as null.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKShowLevelThreeGrammarListFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Static like the other setters, so it works on a fragment without an injector instance; it
   * writes the fragment's database field.
   */
  public static void injectAppDatabase(SMKShowLevelThreeGrammarListFragment instance,
      AppDatabase appDatabase) {
    instance.database = appDatabase;
  }
}
