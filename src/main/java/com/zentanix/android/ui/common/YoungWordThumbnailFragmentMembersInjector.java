/*
 * Fills YoungWordThumbnailFragment's four injected fields as a Dagger MembersInjector.
 * injectMembers forwards to injectFields, which takes one value from each provider per call. The
 * ViewModelProvider.Factory and PreferencesHelper are written to the inherited BaseFragment fields
 * through BaseFragmentMembersInjector's static setters. ApiHelper and AppExecutors then go to the
 * fragment's own fields through the static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungWordThumbnailFragmentMembersInjector implements MembersInjector<YoungWordThumbnailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public YoungWordThumbnailFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // References are stored unchecked, and no dependency is requested until injectFields runs.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<YoungWordThumbnailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Same parameter order as the constructor. Its distinct provider types mean two arguments
    // cannot be swapped without a compile error.
    return new YoungWordThumbnailFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(YoungWordThumbnailFragment instance) {
    injectFields(instance);
  }

  /**
   * Fields are assigned in a fixed order. If a get throws, the fields set before it keep their new
   * values.
   */
  public void injectFields(YoungWordThumbnailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(YoungWordThumbnailFragment instance, ApiHelper apiHelper) {
    // Replaces any earlier ApiHelper on the fragment, so repeated injection overwrites it with the
    // provider's current value.
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungWordThumbnailFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
