/*
 * Injects a StudentLearnReportFragment with a view model factory, preferences, executors and an
 * API helper. The constructor or create keeps the four providers. injectMembers calls
 * injectFragment, which reads each provider once. It sets the first two through
 * BaseFragmentMembersInjector and the last two through this class's static setters.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentLearnReportFragmentMembersInjector implements MembersInjector<StudentLearnReportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  /**
   * Executors come before the API helper in this parameter list. The two providers have different
   * generic types, so passing them swapped fails to compile instead of injecting the wrong object.
   */
  public StudentLearnReportFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<StudentLearnReportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new StudentLearnReportFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(StudentLearnReportFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each call reads the providers anew, so re-injecting replaces every field. A null returned by a
   * provider is stored as is, since no step here checks the values.
   */
  public void injectFragment(StudentLearnReportFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setApiHelper(instance, apiHelper.get());
  }

  public static void setAppExecutors(StudentLearnReportFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(StudentLearnReportFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
