/*
 * Injects a VideoPlayFragment with a view model factory and preferences helper, set through
 * BaseFragmentMembersInjector, and with an ApiHelper and AppExecutors written by its own static
 * setters. The constructor or create saves the four providers. injectMembers forwards to
 * injectFields, which resolves each one per call in the order the fields are declared.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayFragmentInjector implements MembersInjector<VideoPlayFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Looked up on every injection, so repeated injections can give the fragment different helpers
   * unless the provider returns a shared one.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public VideoPlayFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<VideoPlayFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new VideoPlayFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(VideoPlayFragment instance) {
    injectFields(instance);
  }

  /**
   * Nothing is caught. A failing provider stops the sequence and leaves later fields, such as
   * appExecutors, at their previous values.
   */
  public void injectFields(VideoPlayFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes apiHelper without a check. Both setters here need their fields to be visible from this
   * package.
   */
  public static void setApiHelper(VideoPlayFragment receiver, ApiHelper apiHelper) {
    receiver.apiHelper = apiHelper;
  }

  public static void setAppExecutors(VideoPlayFragment receiver, AppExecutors appExecutors) {
    receiver.appExecutors = appExecutors;
  }
}
