/*
 * Fills a YoungHomeworkManagementFragment with a view-model factory, preferences helper, API
 * helper and executors. The providers are captured once, by the constructor or create. Each
 * injectMembers call forwards to injectFields, which reads all four again. The first two go to the
 * shared BaseFragmentMembersInjector, and the last two into the fragment's own fields via the
 * static inject methods. No presenter is set here.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class HomeworkManagementFragmentInjector
        implements MembersInjector<YoungHomeworkManagementFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public HomeworkManagementFragmentInjector(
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

  public static MembersInjector<YoungHomeworkManagementFragment> create(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors) {
    return new HomeworkManagementFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungHomeworkManagementFragment instance) {
    injectFields(instance);
  }

  /**
   * The base values are assigned first, then the fragment's API helper and executors. Nothing is
   * checked for null, and the values are stored exactly as the providers return them.
   */
  public void injectFields(YoungHomeworkManagementFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * This assigns YoungHomeworkManagementFragment.apiHelper directly, so that field needs at least
   * package visibility. Callers with a ready value can use it on its own.
   */
  public static void injectApiHelper(YoungHomeworkManagementFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * This applies the same direct assignment to the executors field.
   */
  public static void injectAppExecutors(YoungHomeworkManagementFragment instance,
                                        AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * These are final fields declared after the methods; the constructor is their only assignment.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
