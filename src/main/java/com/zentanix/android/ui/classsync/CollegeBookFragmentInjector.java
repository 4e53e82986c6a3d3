/*
 * Injects a CollegeBookFragment with five dependencies. The view-model factory and preferences
 * helper go through the shared BaseFragmentMembersInjector setters. The API helper, executors and
 * a ClassSynchronization.CollegeBookPresenter are assigned by the static setters in this class.
 * injectMembers forwards to injectFields, which calls get() on each provider in declaration order
 * and writes the results onto the fragment.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeBookFragmentInjector implements MembersInjector<CollegeBookFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * Supplies the ClassSynchronization.CollegeBookPresenter that ends up in the fragment's
   * classSyncStore field.
   */
  private final Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore;

  public CollegeBookFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.classSyncStore = classSyncStore;
  }

  public static MembersInjector<CollegeBookFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ClassSynchronization.CollegeBookPresenter> classSyncStore) {
    return new CollegeBookFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors, classSyncStore);
  }

  @Override
  public void injectMembers(CollegeBookFragment instance) {
    injectFields(instance);
  }

  /**
   * The presenter is fetched last, so if an earlier provider throws, the fragment's classSyncStore
   * is left untouched. Calling this again re-resolves all five providers and overwrites the
   * fields.
   */
  public void injectFields(CollegeBookFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setClassSyncStore(instance, classSyncStore.get());
  }

  public static void setApiHelper(CollegeBookFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(CollegeBookFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Writes the field directly. CollegeBookFragment.classSyncStore must accept a
   * CollegeBookPresenter and be reachable from this package.
   */
  public static void setClassSyncStore(CollegeBookFragment instance,
      ClassSynchronization.CollegeBookPresenter classSyncStore) {
    instance.classSyncStore = classSyncStore;
  }
}
