/*
 * Dagger factory that builds a practice presenter on demand. The constructor and create only store
 * the four providers; get delegates to createPresenter, which asks each provider for a value at
 * the moment of the call rather than at construction.
 */
package com.zentanix.android.ui.practice;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a PracticeContract.PracticePresenterImpl built from a context, the API helper, the
 * executors and the preferences helper.
 */
public final class PracticePresenterFactory implements Factory<PracticeContract.PracticePresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Providers are kept unread here, so no dependency is resolved until a presenter is actually
   * requested.
   */
  public PracticePresenterFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static PracticePresenterFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PracticePresenterFactory(contextProvider, apiHelperProvider, appExecutorsProvider, preferencesHelperProvider);
  }

  @Override
  public PracticeContract.PracticePresenterImpl get() {
    // Whether two presenters share a context, helper or executors depends on each provider, since
    // createPresenter only calls get on them.
    return createPresenter();
  }

  /**
   * Returns a new presenter on every call. The four providers are each read once, in constructor
   * argument order.
   */
  public PracticeContract.PracticePresenterImpl createPresenter() {
    return new PracticeContract.PracticePresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get(), preferencesHelperProvider.get());
  }
}
