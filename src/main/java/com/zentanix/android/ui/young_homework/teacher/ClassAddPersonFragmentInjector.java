/*
 * Fills a YoungClassAddPersonFragment on the teacher side with a view-model factory, preferences
 * helper, API helper and executors. Providers are captured at construction, and nothing is
 * resolved until injectMembers runs. It delegates to injectFields, which reads each provider once
 * per call. The first two values are passed to the shared BaseFragmentMembersInjector, and the
 * other two are written into the fragment by the static inject methods.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class ClassAddPersonFragmentInjector
        implements MembersInjector<YoungClassAddPersonFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public ClassAddPersonFragmentInjector(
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

  public static MembersInjector<YoungClassAddPersonFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    return new ClassAddPersonFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungClassAddPersonFragment instance) {
    injectFields(instance);
  }

  /**
   * The assignments follow a fixed order: base view-model factory, base preferences helper, then
   * API helper and executors. If a provider throws, the fields after it stay unset while the
   * earlier ones remain assigned.
   */
  public void injectFields(YoungClassAddPersonFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * The value is assigned as given, with no copy or null check. The fragment's apiHelper field
   * must be accessible from this package for this to compile.
   */
  public static void injectApiHelper(YoungClassAddPersonFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Same pattern as injectApiHelper, targeting the fragment's appExecutors field.
   */
  public static void injectAppExecutors(YoungClassAddPersonFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * These are final fields declared after the methods; the constructor is the only place they
   * receive their providers.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
