/*
 * Fills a StudentUnitHmwkDetailFragment. The view model factory and preferences helper are passed
 * to BaseFragmentMembersInjector, and then AppExecutors and ApiHelper are written straight into
 * the fragment's own fields by the static setters below. Providers are captured once at
 * construction and read on every injectMembers call, in statement order.
 */
package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentUnitHmwkDetailFragmentMembersInjector implements MembersInjector<StudentUnitHmwkDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public StudentUnitHmwkDetailFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // Stores the four providers without checks; a null provider is noticed only when injectMembers
    // calls get() on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<StudentUnitHmwkDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new StudentUnitHmwkDetailFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(StudentUnitHmwkDetailFragment instance) {
    // No presenter or view model is injected here; besides the base fields, this method sets only
    // the executors and the API helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Executors are set before the API helper; if apiHelperProvider.get() throws, appExecutors is
    // already assigned while apiHelper keeps its previous value.
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct field writes mean appExecutors and apiHelper must stay visible to this package; the
   * setters are static, so they work without an injector instance.
   */
  public static void setAppExecutors(StudentUnitHmwkDetailFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(StudentUnitHmwkDetailFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
