/*
 * Fills an SMKWordVideoPlayFragment's injected fields from four Providers kept since construction.
 * injectMembers defers to injectFields, which passes the view-model factory and preferences helper
 * to the base-fragment injector, then sets the API helper and executors through this class's
 * static setters. get() is called on every injection, so whether fragments share instances depends
 * on how the providers are scoped.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKWordVideoPlayFragmentMembersInjector implements MembersInjector<SMKWordVideoPlayFragment> {
  /**
   * Providers, not values, are stored so that each injection obtains its instances at the moment
   * it runs.
   */
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SMKWordVideoPlayFragmentMembersInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory mirroring the constructor, with the parameters passed through in the same
   * order.
   */
  public static MembersInjector<SMKWordVideoPlayFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SMKWordVideoPlayFragmentMembersInjector(
        viewModelFactoryProvider,
        preferencesHelperProvider,
        apiHelperProvider,
        appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKWordVideoPlayFragment instance) {
    injectFields(instance);
  }

  /**
   * Inherited fields are filled before the fragment's own. Because each get() runs inline, a
   * provider that throws leaves every later field unset.
   */
  public void injectFields(SMKWordVideoPlayFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes the field directly, so apiHelper must be visible from this package. It can also be
   * called alone to set just this one field.
   */
  public static void injectApiHelper(SMKWordVideoPlayFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKWordVideoPlayFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
