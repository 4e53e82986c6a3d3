/*
 * Dagger factory that builds a new WordLearnModel on every get(). It resolves the database,
 * preferences, executors, API and context providers at call time and passes them in exactly that
 * order. The static create() accepts the five providers in the same order and forwards them to the
 * constructor.
 */
package com.zentanix.android.vo.viewmodel;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WordLearnModel_Factory implements Factory<WordLearnModel> {
  /**
   * The five providers are stored unresolved; nothing is fetched until a model is created.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<Context> contextProvider;

  public WordLearnModel_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<Context> contextProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WordLearnModel get() {
    // Delegates to createViewModel, so get() and direct calls build the same way.
    return createViewModel();
  }

  public WordLearnModel createViewModel() {
    // The argument order must match the WordLearnModel constructor, which takes the database first
    // and the context last.
    return new WordLearnModel(appDatabaseProvider.get(), preferencesHelperProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get(), contextProvider.get());
  }

  public static WordLearnModel_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<Context> contextProvider) {
    return new WordLearnModel_Factory(appDatabaseProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider, contextProvider);
  }
}
