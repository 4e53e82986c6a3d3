/*
 * Fills a TestCountFragment's view model factory, preferences, executors and API helper from
 * Dagger providers. create and the constructor only store the four providers. injectMembers runs
 * injectFragment, which reads each provider once. It assigns the base-class fields through
 * BaseFragmentMembersInjector, then the executors and API helper through this class's setters.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestCountFragmentMembersInjector implements MembersInjector<TestCountFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  /**
   * The parameter order, executors before API helper, must match create and its callers. The
   * distinct generic types make a swap a compile error rather than a silent mix-up.
   */
  public TestCountFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<TestCountFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new TestCountFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(TestCountFragment instance) {
    injectFragment(instance);
  }

  /**
   * A provider that throws stops the sequence, so fields set before it stay and later ones keep
   * their previous values. Null results are stored without checks.
   */
  public void injectFragment(TestCountFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setApiHelper(instance, apiHelper.get());
  }

  public static void setAppExecutors(TestCountFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(TestCountFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
