/*
 * Sets the four dependency fields of a TestPaperModelPreviewFragment. Providers are stored by the
 * constructor or create and read only when injectMembers runs injectFragment. That method assigns
 * the view model factory and preferences via BaseFragmentMembersInjector, then the executors and
 * API helper via the two static setters in this class.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestPaperModelPreviewFragmentMembersInjector implements MembersInjector<TestPaperModelPreviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public TestPaperModelPreviewFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<TestPaperModelPreviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new TestPaperModelPreviewFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(TestPaperModelPreviewFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each provider's get runs once per injection, so whether fragments share an executor or API
   * helper depends on how those providers are bound, not on this code. A thrown exception stops
   * the remaining assignments.
   */
  public void injectFragment(TestPaperModelPreviewFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppExecutors(instance, appExecutors.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * Assigns the field directly, overwriting any earlier value, null included.
   */
  public static void setAppExecutors(TestPaperModelPreviewFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct assignment as the executor setter, for the API helper field.
   */
  public static void setApiHelper(TestPaperModelPreviewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
