/*
 * Fills a ListenTestFragment's fields from four providers. injectMembers forwards to
 * injectFragment. That method first sets the view-model factory and preferences helper through
 * BaseFragmentMembersInjector, then the fragment's appExecutors and apiHelper through the static
 * setters. Each provider's get() runs once per pass. The static create method takes the providers
 * in constructor order: view-model factory, preferences, executors, api helper.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenTestFragmentInjector implements MembersInjector<ListenTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public ListenTestFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<ListenTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper) {
    return new ListenTestFragmentInjector(viewModelFactory, preferencesHelper, appExecutors,apiHelper);
  }

  @Override
  public void injectMembers(ListenTestFragment instance) {
    injectFragment(instance);
  }

  /**
   * Order is base-class values, then appExecutors, then apiHelper. Calling it again overwrites
   * every field with fresh provider results.
   */
  public void injectFragment(ListenTestFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  /**
   * Direct assignment, also callable alone to swap just the executors on an existing fragment.
   */
  public static void injectAppExecutors(ListenTestFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Sets apiHelper with no null check; a null returned by the provider is stored unchanged.
   */
  public static void injectApiHelper(ListenTestFragment instance, ApiHelper apiHelper) {
      instance.apiHelper = apiHelper;
  }
}
