/*
 * Injects a CollegeVideoFragment with the same five kinds of dependency as
 * CollegeBookFragmentInjector. The view-model factory and preferences helper go through the shared
 * BaseFragmentMembersInjector setters. The API helper, executors and a
 * ClassSynchronization.CollegeBookPresenter go through static setters here. Both fragments take
 * their classSyncStore from a provider of that same presenter type.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeVideoFragmentInjector implements MembersInjector<CollegeVideoFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore;

  public CollegeVideoFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.classSyncStore = classSyncStore;
  }

  public static MembersInjector<CollegeVideoFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore) {
    return new CollegeVideoFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors, classSyncStore);
  }

  @Override
  public void injectMembers(CollegeVideoFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get() on each provider in declaration order, presenter last. If any earlier get()
   * throws, the presenter is never fetched or assigned, and a second call replaces all five
   * fields.
   */
  public void injectFields(CollegeVideoFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setClassSyncStore(instance, classSyncStore.get());
  }

  public static void setApiHelper(CollegeVideoFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(CollegeVideoFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Writes the presenter into CollegeVideoFragment.classSyncStore directly. That field must be
   * visible in this package and typed to accept a CollegeBookPresenter.
   */
  public static void setClassSyncStore(CollegeVideoFragment instance,
      ClassSynchronization.CollegeBookPresenter classSyncStore) {
    instance.classSyncStore = classSyncStore;
  }
}
