/*
 * Fills a CloudPicFragment's fields from four providers. injectMembers delegates to
 * injectFragment, which calls get() once per provider on each pass. The view-model factory and
 * preferences helper go in first through BaseFragmentMembersInjector. The fragment's appExecutors
 * and then apiHelper follow through the static setters. Unlike the add-class-message injector, the
 * constructor and create take appExecutors before apiHelper.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudPicFragmentInjector implements MembersInjector<CloudPicFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public CloudPicFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<CloudPicFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper) {
    return new CloudPicFragmentInjector(viewModelFactory, preferencesHelper, appExecutors,apiHelper);
  }

  @Override
  public void injectMembers(CloudPicFragment instance) {
    injectFragment(instance);
  }

  /**
   * A repeated call fetches fresh values from every provider and overwrites all four fields.
   * Nothing here skips fields that are already set.
   */
  public void injectFragment(CloudPicFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  public static void injectAppExecutors(CloudPicFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Plain field write with no check, usable on its own to set apiHelper without the other three
   * values.
   */
  public static void injectApiHelper(CloudPicFragment instance, ApiHelper apiHelper) {
      instance.apiHelper = apiHelper;
  }
}
