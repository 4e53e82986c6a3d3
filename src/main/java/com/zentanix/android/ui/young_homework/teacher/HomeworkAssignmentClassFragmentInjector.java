/*
 * Fills a YoungHomeworkAssignmentClassFragment with six dependencies, including two presenters:
 * one for classes and one for homework. The constructor stores six providers, renaming the two
 * presenter parameters to fields that end in Factory. injectMembers forwards to injectFields,
 * which reads each provider. It passes the view-model factory and preferences helper to the shared
 * BaseFragmentMembersInjector, then assigns the API helper, executors, class presenter and
 * homework presenter through the static inject methods.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class HomeworkAssignmentClassFragmentInjector
        implements MembersInjector<YoungHomeworkAssignmentClassFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  /**
   * Parameter order matters: classPresenter comes before homeworkPresenter, and create passes them
   * in that same order. Both are typed by interfaces, so providers declared for the Impl classes
   * do not match directly.
   */
  public HomeworkAssignmentClassFragmentInjector(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter> classPresenter,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> homeworkPresenter
  ) {
    // The constructor parameters classPresenter and homeworkPresenter are stored under the names
    // classPresenterFactory and homeworkPresenterFactory. The fields hold providers, not
    // presenters.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.classPresenterFactory = classPresenter;
    this.homeworkPresenterFactory = homeworkPresenter;
  }

  public static MembersInjector<YoungHomeworkAssignmentClassFragment> create(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter> classPresenter,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> homeworkPresenter) {
    return new HomeworkAssignmentClassFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors,classPresenter,homeworkPresenter);
  }

  @Override
  public void injectMembers(YoungHomeworkAssignmentClassFragment instance) {
    injectFields(instance);
  }

  /**
   * Six gets run per injection, in the order shown. The class presenter is assigned before the
   * homework presenter, and both after the base values and helpers; an exception from one provider
   * leaves the later fields unset.
   */
  public void injectFields(YoungHomeworkAssignmentClassFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectClassPresenterFactory(instance, classPresenterFactory.get());
    injectHomeworkPresenterFactory(instance, homeworkPresenterFactory.get());
  }

  /**
   * This is a direct write, so the fragment's apiHelper field must be accessible from this
   * package.
   */
  public static void injectApiHelper(YoungHomeworkAssignmentClassFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The executor counterpart of injectApiHelper.
   */
  public static void injectAppExecutors(YoungHomeworkAssignmentClassFragment instance,
                                        AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Despite the Factory in its name, this stores a ready presenter instance into the fragment's
   * classPresenter field.
   */
  public static void injectClassPresenterFactory(YoungHomeworkAssignmentClassFragment instance,
                                                  TeacherClassContract.ClassPresenter presenter) {
    instance.classPresenter = presenter;
  }
  /**
   * This stores the homework presenter into the fragment's homeworkPresenter field. It is kept
   * separate from classPresenter so that each contract gets its own object.
   */
  public static void injectHomeworkPresenterFactory(YoungHomeworkAssignmentClassFragment instance,
                                                 YoungHomeworkContract.Presenter presenter) {
    instance.homeworkPresenter = presenter;
  }

  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;

  /**
   * This is the provider behind classPresenter; it is read only in injectFields.
   */
  private final javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter> classPresenterFactory;

  /**
   * This is the provider behind homeworkPresenter; it is likewise read only in injectFields.
   */
  private final javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> homeworkPresenterFactory;
}
