/*
 * Injects a ClassSyncFragment with a view-model factory, a preferences helper, an API helper and
 * executors. The first two are passed to the shared BaseFragmentMembersInjector setters, and the
 * last two are assigned by the static setters here. The constructor and create take the API helper
 * before the executors, the reverse of CetListenListFragmentInjector, so arguments must be matched
 * by position as well as type.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassSyncFragmentInjector implements MembersInjector<ClassSyncFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public ClassSyncFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<ClassSyncFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new ClassSyncFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(ClassSyncFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call invokes get() on every provider, in the order factory, preferences, API helper,
   * executors. It overwrites any previous assignment on the fragment.
   */
  public void injectFields(ClassSyncFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  /**
   * Direct field write, so apiHelper on ClassSyncFragment must be visible to this package.
   */
  public static void setApiHelper(ClassSyncFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(ClassSyncFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
