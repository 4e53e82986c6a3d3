/*
 * Fills a StudentAnswerCardFragment's fields from four providers. injectMembers delegates to
 * injectFragment, which calls get() once on each provider. The view-model factory and preferences
 * helper go in first through BaseFragmentMembersInjector. The fragment's own appExecutors and then
 * apiHelper follow. The static create method builds an injector from the four providers in
 * constructor order. The static setters let a caller set one field without a full injection.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentAnswerCardFragmentInjector implements MembersInjector<StudentAnswerCardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApiHelper> apiHelper;

  public StudentAnswerCardFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<StudentAnswerCardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper) {
    return new StudentAnswerCardFragmentInjector(viewModelFactory, preferencesHelper, appExecutors,apiHelper);
  }

  @Override
  public void injectMembers(StudentAnswerCardFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each call re-reads every provider, so repeated injection replaces all four fields rather than
   * keeping earlier values.
   */
  public void injectFragment(StudentAnswerCardFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  /**
   * Writes the executors straight into the fragment field, with no check for null or for an
   * existing value.
   */
  public static void injectAppExecutors(StudentAnswerCardFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Sets apiHelper directly; whatever the provider returned, including null, is stored.
   */
  public static void injectApiHelper(StudentAnswerCardFragment instance, ApiHelper apiHelper) {
      instance.apiHelper = apiHelper;
  }
}
