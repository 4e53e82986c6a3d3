/*
 * Injects a CollegeMediaFragment with a view-model factory, preferences helper, API helper and
 * executors. The first two are forwarded to the shared BaseFragmentMembersInjector setters, and
 * the last two are assigned here by static setters. Each value comes from one provider.get() call
 * per injection.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeMediaFragmentInjector implements MembersInjector<CollegeMediaFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * No null checks: a null provider is stored and fails with a NullPointerException only when
   * injectFields reaches it.
   */
  public CollegeMediaFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<CollegeMediaFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new CollegeMediaFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(CollegeMediaFragment instance) {
    injectFields(instance);
  }

  /**
   * Reached once per injectMembers call. Running it again calls every provider again and
   * overwrites the fields.
   */
  public void injectFields(CollegeMediaFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  public static void setApiHelper(CollegeMediaFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Assigns without checks, so a null from the provider ends up in the field.
   */
  public static void setAppExecutors(CollegeMediaFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
