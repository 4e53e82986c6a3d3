/*
 * Supplies a CollegeBookReaderFragment with a view-model factory, preferences helper, API helper
 * and executors. The first two go to the shared BaseFragmentMembersInjector setters, and the other
 * two are written by the static setters below. The constructor and create both take the providers
 * in that same order.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeBookReaderFragmentInjector implements MembersInjector<CollegeBookReaderFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public CollegeBookReaderFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<CollegeBookReaderFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new CollegeBookReaderFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(CollegeBookReaderFragment instance) {
    injectFields(instance);
  }

  /**
   * Resolves the providers one after another each time it runs, so injecting the same fragment
   * twice replaces all four fields. A throwing provider stops the sequence and leaves the later
   * fields as they were.
   */
  public void injectFields(CollegeBookReaderFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  public static void setApiHelper(CollegeBookReaderFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Plain field assignment with no null check, so a null from the executors provider is stored as
   * is.
   */
  public static void setAppExecutors(CollegeBookReaderFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
