/*
 * Fills the dependency fields of an AddSchoolFragment from four providers kept since construction.
 * injectMembers hands the view-model factory and preferences helper to
 * BaseFragmentMembersInjector, which owns the base-fragment fields. It then sets the fragment's
 * own apiHelper and appExecutors through the static inject methods. The static create method and
 * the per-field setters let callers build an injector or set one field without needing an
 * instance.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSchoolFragmentMembersInjector implements MembersInjector<AddSchoolFragment> {
  /**
   * Each provider is stored as given and queried only inside injectMembers, so nothing is resolved
   * while the injector is built.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public AddSchoolFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<AddSchoolFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new AddSchoolFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(AddSchoolFragment instance) {
    // Every injectMembers call asks each provider again, in this order; whether a call returns a
    // new or shared object is decided by the provider, not here.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes straight into the fragment's field with no null check, so a null from the provider is
   * stored as-is; the field must not be private for this assignment to compile.
   */
  public static void injectApiHelper(AddSchoolFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(AddSchoolFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
