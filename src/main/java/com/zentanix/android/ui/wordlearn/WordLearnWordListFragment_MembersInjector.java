/*
 * Sets four dependency fields on an existing WordLearnWordListFragment. Four providers are stored
 * at construction. injectMembers first sets the view model factory and preferences helper through
 * BaseFragmentMembersInjector. It then sets the database and API helper through this class's own
 * static setters, which write the fragment's fields directly.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnWordListFragment_MembersInjector implements MembersInjector<WordLearnWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public WordLearnWordListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Only wraps the constructor. The argument order must match the constructor, which takes the
   * database provider before the API helper provider, because both are plain Provider parameters
   * that the compiler cannot tell apart by role.
   */
  public static MembersInjector<WordLearnWordListFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
      return new WordLearnWordListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WordLearnWordListFragment instance) {
    // The base fields are set first and this class's fields after. The setters shown only assign
    // values, so the order changes only the order in which the providers are asked.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct field write, so the fragment's appDatabase must be visible from this package; the value
   * is stored unchecked.
   */
  public static void setAppDatabase(WordLearnWordListFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Same direct write for apiHelper; null is stored as given.
   */
  public static void setApiHelper(WordLearnWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

}
