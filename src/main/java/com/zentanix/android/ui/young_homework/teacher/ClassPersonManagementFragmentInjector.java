/*
 * Fills a YoungClassPersonManagementFragment with a view-model factory, preferences helper, API
 * helper and executors. The four providers are stored once and read anew on each injectMembers
 * call, which forwards to injectFields. There the first two values are handed to the shared
 * BaseFragmentMembersInjector, and the other two are set on the fragment through this class's
 * static methods.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class ClassPersonManagementFragmentInjector
        implements MembersInjector<YoungClassPersonManagementFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public ClassPersonManagementFragmentInjector(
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

  public static MembersInjector<YoungClassPersonManagementFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    return new ClassPersonManagementFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungClassPersonManagementFragment instance) {
    injectFields(instance);
  }

  /**
   * The base values come first, then the fragment's own fields. Values are assigned without null
   * checks, so a null from a provider becomes a null field.
   */
  public void injectFields(YoungClassPersonManagementFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * This writes the field directly, which needs YoungClassPersonManagementFragment.apiHelper to be
   * visible within this package. A caller holding a ready ApiHelper can use it without
   * constructing the injector.
   */
  public static void injectApiHelper(YoungClassPersonManagementFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The executor counterpart of injectApiHelper, with the same package-visibility requirement.
   */
  public static void injectAppExecutors(YoungClassPersonManagementFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * These are final and declared after the methods; the constructor assigns them before any method
   * can use them.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
