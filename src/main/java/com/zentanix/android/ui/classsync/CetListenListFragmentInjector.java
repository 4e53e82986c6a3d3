/*
 * Supplies a CetListenListFragment with four dependencies. The view-model factory and preferences
 * helper go through the shared BaseFragmentMembersInjector setters. The executors and API helper
 * are written straight into the fragment by this class's own static setters. injectMembers
 * forwards to injectFields, which resolves each provider once per call in that fixed order.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CetListenListFragmentInjector implements MembersInjector<CetListenListFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public CetListenListFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<CetListenListFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper) {
    return new CetListenListFragmentInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(CetListenListFragment instance) {
    injectFields(instance);
  }

  /**
   * If a provider throws partway through, the fields set before it keep their new values and the
   * later ones keep whatever they held.
   */
  public void injectFields(CetListenListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * Assigns the field directly, so CetListenListFragment must declare appExecutors with at least
   * package access in this package. Being static, it can be called without an injector instance.
   */
  public static void setAppExecutors(CetListenListFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(CetListenListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
