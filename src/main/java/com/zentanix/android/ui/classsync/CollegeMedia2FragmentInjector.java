/*
 * Injects a CollegeMedia2Fragment with four dependencies drawn from providers. The view-model
 * factory and preferences helper go through the shared BaseFragmentMembersInjector setters, and
 * the API helper and executors through the static setters defined here. create is a static
 * shortcut that returns the constructor's result typed as MembersInjector.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeMedia2FragmentInjector implements MembersInjector<CollegeMedia2Fragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * Only stores the four providers; none is called until injectFields. The values a fragment
   * receives reflect the providers at injection time, not at construction.
   */
  public CollegeMedia2FragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<CollegeMedia2Fragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new CollegeMedia2FragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(CollegeMedia2Fragment instance) {
    injectFields(instance);
  }

  public void injectFields(CollegeMedia2Fragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  /**
   * Static, so the field can be set without an injector. It writes apiHelper on the fragment
   * directly, which needs that field to be visible in this package.
   */
  public static void setApiHelper(CollegeMedia2Fragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(CollegeMedia2Fragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
