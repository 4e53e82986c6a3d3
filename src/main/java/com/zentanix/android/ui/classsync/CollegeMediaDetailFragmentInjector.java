/*
 * Fills a CollegeMediaDetailFragment's dependencies. The view-model factory and preferences helper
 * go through the shared BaseFragmentMembersInjector setters, then the API helper and executors
 * through the static setters in this class. Providers are held from construction and asked for
 * values only when injectMembers, through injectFields, runs.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeMediaDetailFragmentInjector implements MembersInjector<CollegeMediaDetailFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public CollegeMediaDetailFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<CollegeMediaDetailFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new CollegeMediaDetailFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(CollegeMediaDetailFragment instance) {
    injectFields(instance);
  }

  /**
   * Order is factory, preferences, API helper, executors. A failure in one get() leaves the
   * earlier fields set and the later ones unchanged, and a repeat call overwrites all four.
   */
  public void injectFields(CollegeMediaDetailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  public static void setApiHelper(CollegeMediaDetailFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Writes the executors straight into the fragment's field, which must be non-private and in this
   * package. A null from the provider is stored unchanged.
   */
  public static void setAppExecutors(CollegeMediaDetailFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
