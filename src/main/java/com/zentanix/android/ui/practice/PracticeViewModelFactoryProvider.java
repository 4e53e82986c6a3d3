package com.zentanix.android.ui.practice;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a UnitWordContract.UnitWordPresenterImpl. It takes the same four inputs as
 * PracticePresenterFactory, in the same order.
 */
public final class PracticeViewModelFactoryProvider implements Factory<UnitWordContract.UnitWordPresenterImpl> {
  /**
   * Each of the four providers is called once per get(), never at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * The stored order here is context, api helper, executors, preferences, the same order
   * provideViewModelFactory passes them on. Each has a distinct type, so a mismatch would not
   * compile.
   */
  public PracticeViewModelFactoryProvider(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Only wraps the constructor. No provider is called until get().
   */
  public static PracticeViewModelFactoryProvider create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PracticeViewModelFactoryProvider(contextProvider, apiHelperProvider, appExecutorsProvider, preferencesHelperProvider);
  }

  @Override
  public UnitWordContract.UnitWordPresenterImpl get() {
    return provideViewModelFactory();
  }

  /**
   * Despite the method name, it returns a UnitWordContract.UnitWordPresenterImpl, built with new
   * each call. Two calls give two separate presenters unless a scope above this factory caches
   * one.
   */
  public UnitWordContract.UnitWordPresenterImpl provideViewModelFactory() {
    return new UnitWordContract.UnitWordPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get(), preferencesHelperProvider.get());
  }
}
