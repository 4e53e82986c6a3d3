/*
 * Fills the dependency fields of an ExerciseEditFragment from four Dagger providers. The
 * constructor or create only stores the providers. injectMembers hands off to injectFragment,
 * which reads each provider once. It writes the view model factory and preferences through
 * BaseFragmentMembersInjector's shared setters, then the API helper and executors through the
 * static setters below.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExerciseEditFragmentMembersInjector implements MembersInjector<ExerciseEditFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public ExerciseEditFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<ExerciseEditFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new ExerciseEditFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(ExerciseEditFragment instance) {
    injectFragment(instance);
  }

  /**
   * Injecting the same fragment twice overwrites all four fields with whatever the providers
   * return at that moment. If one get throws, the fields assigned before it stay set and the later
   * ones keep their old values. A null result is stored without a check.
   */
  public void injectFragment(ExerciseEditFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  /**
   * Static, so code holding only a fragment and a value can set this field without building an
   * injector.
   */
  public static void setApiHelper(ExerciseEditFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(ExerciseEditFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
