/*
 * Injects an ExercisePublishFragment with four dependencies. The view model factory and
 * preferences go through BaseFragmentMembersInjector, and the API helper and executors go through
 * this class's static setters. create does the same work as the constructor. Both only keep the
 * providers, which are first read when injectMembers runs.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExercisePublishFragmentMembersInjector implements MembersInjector<ExercisePublishFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public ExercisePublishFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    // A null provider is accepted here. It only fails, with a NullPointerException, once
    // injectFragment calls get on it.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<ExercisePublishFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new ExercisePublishFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(ExercisePublishFragment instance) {
    injectFragment(instance);
  }

  /**
   * Base-class fields are written first, then the subclass's own. Each get happens at injection
   * time, so a provider bound to a fresh object gives each fragment its own instance.
   */
  public void injectFragment(ExercisePublishFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  /**
   * Writes the fragment field directly, replacing any earlier value.
   */
  public static void setApiHelper(ExercisePublishFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(ExercisePublishFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
