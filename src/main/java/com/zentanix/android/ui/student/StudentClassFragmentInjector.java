/*
 * Fills a StudentClassFragment's fields from five providers. injectMembers delegates to
 * injectFragment. It sets the view-model factory and preferences helper through
 * BaseFragmentMembersInjector, then the fragment's appExecutors, presenter and apiHelper through
 * the static setters, in that order. Each provider's get() runs once per pass, so the fragment
 * holds whatever the providers return at that moment. The constructor and create take the
 * presenter provider fourth, between the executors and the api helper.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentClassFragmentInjector implements MembersInjector<StudentClassFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * Yields a ClassListContract.Presenter instance. injectPresenterFactory stores it in the
   * fragment's presenter field.
   */
  private final Provider<ClassListContract.Presenter> presenterFactory;

  private final Provider<ApiHelper> apiHelper;

  public StudentClassFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
      Provider<ClassListContract.Presenter> presenterFactory, Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.presenterFactory = presenterFactory;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<StudentClassFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors, Provider<ClassListContract.Presenter> presenterFactory,
      Provider<ApiHelper> apiHelper) {
    return new StudentClassFragmentInjector(viewModelFactory, preferencesHelper, appExecutors,
        presenterFactory,apiHelper);
  }

  @Override
  public void injectMembers(StudentClassFragment instance) {
    injectFragment(instance);
  }

  /**
   * A second call fetches fresh values from all five providers and overwrites every field,
   * including the presenter.
   */
  public void injectFragment(StudentClassFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectPresenterFactory(instance, presenterFactory.get());
    injectApiHelper(instance, apiHelper.get());
  }

  public static void injectAppExecutors(StudentClassFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Assigns the given presenter to the fragment's presenter field, replacing any earlier one
   * without checking for null.
   */
  public static void injectPresenterFactory(StudentClassFragment instance,
      ClassListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct write of apiHelper, usable alone without running the other setters.
   */
  public static void injectApiHelper(StudentClassFragment instance, ApiHelper apiHelper) {
      instance.apiHelper = apiHelper;
  }
}
