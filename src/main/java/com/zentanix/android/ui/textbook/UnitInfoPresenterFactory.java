/*
 * Supplies UnitInfoContracts.UnitInfoPresenterImpl objects to Dagger. get delegates to
 * createPresenter, which reads the context, AppPreferencesHelper, API helper and executors
 * providers and hands their values, in that order, to the presenter constructor. create and the
 * constructor only store the providers.
 */
package com.zentanix.android.ui.textbook;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.AppPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitInfoPresenterFactory implements Factory<UnitInfoContracts.UnitInfoPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<AppPreferencesHelper> appPreferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public UnitInfoPresenterFactory(Provider<Context> context,
      Provider<AppPreferencesHelper> appPreferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.appPreferencesHelper = appPreferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public UnitInfoContracts.UnitInfoPresenterImpl get() {
    return createPresenter();
  }

  public static UnitInfoPresenterFactory create(Provider<Context> context,
      Provider<AppPreferencesHelper> appPreferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new UnitInfoPresenterFactory(context, appPreferencesHelper, apiHelper, appExecutors);
  }

  /**
   * Each call constructs a fresh presenter and keeps no reference. Because preferences are typed
   * as the concrete AppPreferencesHelper, the binding must supply that class, not only the
   * PreferencesHelper interface.
   */
  public UnitInfoContracts.UnitInfoPresenterImpl createPresenter() {
    return new UnitInfoContracts.UnitInfoPresenterImpl(context.get(), appPreferencesHelper.get(), apiHelper.get(), appExecutors.get());
  }
}
