/*
 * Fills a student-side YoungHomeworkFragment with four dependencies taken from providers held
 * since construction. injectMembers simply forwards to injectFields. That method sends the
 * view-model factory and preferences helper to the shared BaseFragmentMembersInjector, then sets
 * the API helper and executors on the fragment through this class's static inject methods. Each
 * injection reads the providers again rather than reusing earlier values.
 */
package com.zentanix.android.ui.young_homework.student;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class YoungHomeworkFragmentInjector
        implements MembersInjector<YoungHomeworkFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public YoungHomeworkFragmentInjector(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<YoungHomeworkFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    return new YoungHomeworkFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungHomeworkFragment instance) {
    injectFields(instance);
  }

  /**
   * The order is base values first, then fragment fields. No null check is made, so a provider
   * returning null leaves that field null in the fragment.
   */
  public void injectFields(YoungHomeworkFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * The static form takes a ready value instead of a provider, so it can set this single field
   * without building the whole injector. It relies on the fragment field being reachable from this
   * package.
   */
  public static void injectApiHelper(YoungHomeworkFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(YoungHomeworkFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * These are declared after the methods but are final, so the constructor is their only
   * assignment point.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
