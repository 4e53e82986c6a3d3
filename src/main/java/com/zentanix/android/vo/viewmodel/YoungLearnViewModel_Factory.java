/*
 * Dagger factory that builds a new YoungLearnViewModel on every get(). It resolves the executors,
 * API, preferences and context providers at call time and passes them in that order. The static
 * create() takes the same four providers and forwards them to the constructor.
 */
package com.zentanix.android.vo.viewmodel;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YoungLearnViewModel_Factory implements Factory<YoungLearnViewModel> {
  /**
   * The providers are kept unresolved until createViewModel asks each one for a value.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public YoungLearnViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Context> contextProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public YoungLearnViewModel get() {
    // Delegates to createViewModel, so both entry points build alike.
    return createViewModel();
  }

  public YoungLearnViewModel createViewModel() {
    // The argument order must match the YoungLearnViewModel constructor, with the context last.
    return new YoungLearnViewModel(appExecutorsProvider.get(), apiHelperProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static YoungLearnViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Context> contextProvider) {
    return new YoungLearnViewModel_Factory(appExecutorsProvider, apiHelperProvider, preferencesHelperProvider, contextProvider);
  }
}
