/*
 * Fills a YoungHomeworkAndClassManagementFragment with four dependencies. The constructor or
 * create stores the providers, and injectMembers forwards to injectFields. That method reads each
 * provider on every call, hands the view-model factory and preferences helper to the shared
 * BaseFragmentMembersInjector, and sets the API helper and executors on the fragment through the
 * static inject methods. No presenter is injected into this fragment by this class.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class HomeworkAndClassManagementFragmentInjector
        implements MembersInjector<YoungHomeworkAndClassManagementFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public HomeworkAndClassManagementFragmentInjector(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<YoungHomeworkAndClassManagementFragment> create(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors) {
    return new HomeworkAndClassManagementFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungHomeworkAndClassManagementFragment instance) {
    injectFields(instance);
  }

  /**
   * The two base-class values are set before the two fragment fields. Each call reads the
   * providers again, so repeated injection replaces the earlier values with whatever the providers
   * return now.
   */
  public void injectFields(YoungHomeworkAndClassManagementFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * This writes YoungHomeworkAndClassManagementFragment.apiHelper directly, which requires that
   * field to be visible from this package. It takes a ready value, so it works without an injector
   * instance.
   */
  public static void injectApiHelper(YoungHomeworkAndClassManagementFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * This follows the same direct-assignment pattern for the executors field.
   */
  public static void injectAppExecutors(YoungHomeworkAndClassManagementFragment instance,
                                        AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * These are final fields set once in the constructor, even though they are declared below the
   * methods.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
