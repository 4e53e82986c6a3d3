/*
 * Wires a TestPaperModelFragment's four dependencies from Dagger providers. Only injectFragment
 * reads the providers. It sets the view model factory and preferences through
 * BaseFragmentMembersInjector's setters, then the executors and API helper through the static
 * setters at the bottom, each of which assigns one fragment field directly.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestPaperModelFragmentMembersInjector implements MembersInjector<TestPaperModelFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public TestPaperModelFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    // Nothing is read or checked on construction. A null provider surfaces as a
    // NullPointerException only when injection calls its get.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<TestPaperModelFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new TestPaperModelFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(TestPaperModelFragment instance) {
    injectFragment(instance);
  }

  /**
   * Fields are assigned one by one, so an exception from a later provider leaves earlier fields
   * set. Calling this again on the same fragment overwrites all four.
   */
  public void injectFragment(TestPaperModelFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * Public and static, so callers can set this one field without building an injector.
   */
  public static void setAppExecutors(TestPaperModelFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(TestPaperModelFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
