/*
 * Supplies TextbookUnitContract.TextbookUnitPresenterImpl objects to Dagger. get delegates to
 * createPresenter, which reads the context, API helper, executors and preferences providers and
 * passes their values to the presenter constructor. create and the constructor only store the
 * providers, so nothing is built until get is called.
 */
package com.zentanix.android.ui.teacher.features;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureViewModelFactoryProvider implements Factory<TextbookUnitContract.TextbookUnitPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<PreferencesHelper> preferencesHelper;

  public FeatureViewModelFactoryProvider(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors,
      Provider<PreferencesHelper> preferencesHelper) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.preferencesHelper = preferencesHelper;
  }

  @Override
  public TextbookUnitContract.TextbookUnitPresenterImpl get() {
    return createPresenter();
  }

  public static FeatureViewModelFactoryProvider create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors,
      Provider<PreferencesHelper> preferencesHelper) {
    return new FeatureViewModelFactoryProvider(context, apiHelper, appExecutors, preferencesHelper);
  }

  /**
   * Calls new every time and keeps no reference, so two get calls give two distinct presenters.
   * The arguments follow the presenter constructor's order: Context, ApiHelper, AppExecutors,
   * PreferencesHelper.
   */
  public TextbookUnitContract.TextbookUnitPresenterImpl createPresenter() {
    return new TextbookUnitContract.TextbookUnitPresenterImpl(context.get(), apiHelper.get(), appExecutors.get(), preferencesHelper.get());
  }
}
