/*
 * Fills a YoungClassManagementFragment with five dependencies, one of them a class presenter. The
 * constructor or create stores five providers, and injectMembers forwards to injectFields. That
 * method reads each provider and routes the view-model factory and preferences helper through the
 * shared BaseFragmentMembersInjector. The API helper, executors and presenter are assigned to the
 * fragment by the static inject methods. The presenter is set last, after everything else it might
 * be used alongside.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class ClassManagementFragmentInjector
        implements MembersInjector<YoungClassManagementFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  /**
   * The presenter provider is typed by the TeacherClassContract.ClassPresenter interface. Java
   * generics are invariant, so a provider declared for an implementation class cannot be passed
   * here as it stands.
   */
  public ClassManagementFragmentInjector(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter> presenterFactory
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.presenterFactory = presenterFactory;
  }

  public static MembersInjector<YoungClassManagementFragment> create(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter> presenterFactory) {
    return new ClassManagementFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors,presenterFactory);
  }

  @Override
  public void injectMembers(YoungClassManagementFragment instance) {
    injectFields(instance);
  }

  /**
   * Five gets happen per injection, in field order. A presenter provider that builds new objects,
   * as the presenter factories do, gives every injected fragment its own presenter.
   */
  public void injectFields(YoungClassManagementFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectPresenterFactory(instance, presenterFactory.get());
  }

  public static void injectApiHelper(YoungClassManagementFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(YoungClassManagementFragment instance,
                                        AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Despite its name, this stores a presenter instance, not a factory, into the fragment's
   * presenter field. injectFields has already called get by the time this runs.
   */
  public static void injectPresenterFactory(YoungClassManagementFragment instance,
                                            TeacherClassContract.ClassPresenter classPresenter) {
    instance.presenter = classPresenter;
  }

  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;

  /**
   * This field holds a provider of presenters, not a presenter; it is resolved only inside
   * injectFields.
   */
  private final javax.inject.Provider<TeacherClassContract.ClassPresenter> presenterFactory;
}
