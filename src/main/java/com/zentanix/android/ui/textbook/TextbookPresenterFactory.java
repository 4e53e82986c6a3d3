/*
 * Builds TextbookContract.TextbookPresenterImpl objects for Dagger. get delegates to
 * createPresenter, which reads the context, AppPreferencesHelper, API helper and executors
 * providers and passes their values in that order to the presenter constructor. The constructor
 * and create only store the providers.
 */
package com.zentanix.android.ui.textbook;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.AppPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextbookPresenterFactory implements Factory<TextbookContract.TextbookPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<AppPreferencesHelper> appPreferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public TextbookPresenterFactory(Provider<Context> context,
      Provider<AppPreferencesHelper> appPreferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.appPreferencesHelper = appPreferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public TextbookContract.TextbookPresenterImpl get() {
    return createPresenter();
  }

  public static TextbookPresenterFactory create(Provider<Context> context,
      Provider<AppPreferencesHelper> appPreferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new TextbookPresenterFactory(context, appPreferencesHelper, apiHelper, appExecutors);
  }

  /**
   * Builds a new presenter on each call, with no caching here. The preferences argument is the
   * concrete AppPreferencesHelper type, so a provider of only the PreferencesHelper interface
   * cannot feed this factory.
   */
  public TextbookContract.TextbookPresenterImpl createPresenter() {
    return new TextbookContract.TextbookPresenterImpl(context.get(), appPreferencesHelper.get(), apiHelper.get(), appExecutors.get());
  }
}
