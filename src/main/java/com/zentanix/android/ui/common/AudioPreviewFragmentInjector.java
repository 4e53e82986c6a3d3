/*
 * Fills the dependency fields of an AudioPreviewFragment from javax.inject providers, acting as
 * its Dagger MembersInjector. The constructor or create only records four providers, and nothing
 * is resolved until injectMembers forwards to injectFragment. The view model factory and
 * preferences helper are handed to BaseFragmentMembersInjector's static setters, while the
 * executors and API helper are written straight into the fragment's own fields.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPreviewFragmentInjector implements MembersInjector<AudioPreviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Stores the providers without checking them, so a null provider only shows up as a
   * NullPointerException when injectFragment calls get on it.
   */
  public AudioPreviewFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<AudioPreviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new AudioPreviewFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(AudioPreviewFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls get on every provider once per injection, so an unscoped binding may hand each fragment
   * a fresh object. The two base-class setters run before the fragment-specific ones.
   */
  public void injectFragment(AudioPreviewFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
  }

  /**
   * Static so a value can be set without an injector instance; the field is assigned directly, a
   * null value is stored as is, and a null instance throws NullPointerException.
   */
  public static void setAppExecutors(AudioPreviewFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(AudioPreviewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
