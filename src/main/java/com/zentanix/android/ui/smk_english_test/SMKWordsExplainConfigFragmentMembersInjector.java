/*
 * Injects an SMKWordsExplainConfigFragment from four stored Providers. injectFields hands the
 * view-model factory and preferences helper to the base-fragment injector, then sets the executors
 * and the API helper through the static setters below. Providers are queried on each injection,
 * not once when the injector is built.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKWordsExplainConfigFragmentMembersInjector implements MembersInjector<SMKWordsExplainConfigFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * In this signature the executors come before the API helper, the reverse of the video-play
   * injector, so callers must follow this order.
   */
  public SMKWordsExplainConfigFragmentMembersInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<SMKWordsExplainConfigFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Passes the arguments through unchanged, keeping the executors-then-API-helper order.
    return new SMKWordsExplainConfigFragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        appExecutorsProvider,
        apiHelperProvider);
  }

  @Override
  public void injectMembers(SMKWordsExplainConfigFragment instance) {
    injectFields(instance);
  }

  /**
   * Assignment follows the constructor's order; an exception from any get() stops injection before
   * the fields after it.
   */
  public void injectFields(SMKWordsExplainConfigFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * A plain field write: appExecutors must be reachable from this package, and a null value is
   * stored as is.
   */
  public static void injectAppExecutors(SMKWordsExplainConfigFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Can be used alone to replace only the API helper on an existing fragment.
   */
  public static void injectApiHelper(SMKWordsExplainConfigFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
