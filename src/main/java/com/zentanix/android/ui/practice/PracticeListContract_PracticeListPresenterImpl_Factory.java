/*
 * Builds PracticeListContract.PracticeListPresenterImpl objects for dependency injection. It keeps
 * four providers. On each get(), it reads a Context, an ApiHelper, an AppExecutors and a
 * PreferencesHelper and passes them in that order to the presenter constructor. Compared with the
 * homework presenter factories, the extra fourth argument is the preferences helper.
 */
package com.zentanix.android.ui.practice;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PracticeListContract_PracticeListPresenterImpl_Factory implements Factory<PracticeListContract.PracticeListPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Adds preference access to the same three dependencies the homework presenters receive.
   */
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PracticeListContract_PracticeListPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public PracticeListContract.PracticeListPresenterImpl get() {
    // Argument order must match the presenter constructor, and each call produces a new presenter.
    return new PracticeListContract.PracticeListPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get(), preferencesHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same four providers.
   */
  public static PracticeListContract_PracticeListPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PracticeListContract_PracticeListPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider, preferencesHelperProvider);
  }
}
