/*
 * Fills the dependency fields of an SMKEnglishTestFragment under Dagger's MembersInjector
 * contract. The constructor, or create, keeps four providers, and injectMembers passes the
 * fragment to injectFields, which asks each provider for one value and writes it in. The view
 * model factory and preferences helper are set through BaseFragmentMembersInjector, and then
 * apiHelper and appExecutors are assigned by the static helpers here.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKEnglishTestFragmentMembersInjector implements MembersInjector<SMKEnglishTestFragment> {
  /**
   * Providers are held instead of values, so nothing is resolved when the injector is built; every
   * injection calls get() again.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public SMKEnglishTestFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKEnglishTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new SMKEnglishTestFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKEnglishTestFragment instance) {
    // All injection goes through injectFields, so both entry points set the same fields in the
    // same order.
    injectFields(instance);
  }

  public void injectFields(SMKEnglishTestFragment instance) {
    // Base-class fields come first; if a get() throws, the fields already written stay set and the
    // later ones are left as they were.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Static, so one field can be set without an injector instance; the direct assignment needs the
   * fragment's apiHelper to be reachable from this package.
   */
  public static void injectApiHelper(SMKEnglishTestFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKEnglishTestFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
