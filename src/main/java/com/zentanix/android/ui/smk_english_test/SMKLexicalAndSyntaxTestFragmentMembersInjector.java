/*
 * Supplies an SMKLexicalAndSyntaxTestFragment with its four dependencies under Dagger's
 * MembersInjector contract. Providers are captured at construction, through the constructor or
 * create, and read only when injectMembers runs. injectFields takes one value from each provider
 * in a fixed order, sends the view model factory and preferences helper to
 * BaseFragmentMembersInjector, and writes apiHelper and appExecutors straight into the fragment.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKLexicalAndSyntaxTestFragmentMembersInjector implements MembersInjector<SMKLexicalAndSyntaxTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  /**
   * The constructor stores each provider without a null check, so a null one shows up only as a
   * NullPointerException when injectFields calls get().
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public SMKLexicalAndSyntaxTestFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKLexicalAndSyntaxTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Arguments are passed in the constructor's order; the four provider types differ, so a
    // swapped pair fails to compile.
    return new SMKLexicalAndSyntaxTestFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKLexicalAndSyntaxTestFragment instance) {
    injectFields(instance);
  }

  public void injectFields(SMKLexicalAndSyntaxTestFragment instance) {
    // get() runs once per call, so injecting the same fragment twice overwrites its fields with
    // whatever the providers return the second time.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(SMKLexicalAndSyntaxTestFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Assigns appExecutors directly and, like injectApiHelper, can be called without building this
   * injector.
   */
  public static void injectAppExecutors(SMKLexicalAndSyntaxTestFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
