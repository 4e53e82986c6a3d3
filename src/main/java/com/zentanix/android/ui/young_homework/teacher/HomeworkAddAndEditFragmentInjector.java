/*
 * Fills a YoungHomeworkAddAndEditFragment with five dependencies, including a homework presenter.
 * Providers are captured at construction. injectMembers forwards to injectFields, which reads
 * every provider and sends the view-model factory and preferences helper to the shared
 * BaseFragmentMembersInjector. It then writes the API helper, executors and presenter into the
 * fragment via the static inject methods. The presenter lands in the fragment's
 * createHomeWorkPresenter field, not in a field named presenter.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class HomeworkAddAndEditFragmentInjector
        implements MembersInjector<YoungHomeworkAddAndEditFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  /**
   * The last parameter is typed by the YoungHomeworkContract.Presenter interface. A provider
   * declared for PresenterImpl, such as HomeworkPresenterFactory, does not match it directly,
   * because Java generics are invariant.
   */
  public HomeworkAddAndEditFragmentInjector(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> presenterFactory
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.presenterFactory = presenterFactory;
  }

  public static MembersInjector<YoungHomeworkAddAndEditFragment> create(
          javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
          javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
          javax.inject.Provider<ApiHelper> apiHelper,
          javax.inject.Provider<AppExecutors> appExecutors,
          javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> presenterFactory) {
    return new HomeworkAddAndEditFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors,presenterFactory);
  }

  @Override
  public void injectMembers(YoungHomeworkAddAndEditFragment instance) {
    injectFields(instance);
  }

  /**
   * Five provider reads happen per call, in a fixed order ending with the presenter. If any read
   * throws, the assignments that come after it are skipped.
   */
  public void injectFields(YoungHomeworkAddAndEditFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectPresenterFactory(instance, presenterFactory.get());
  }

  /**
   * This is a plain field assignment, so the fragment's apiHelper must be package-visible. No copy
   * or null check is made.
   */
  public static void injectApiHelper(YoungHomeworkAddAndEditFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * This sets the fragment's appExecutors field the same way injectApiHelper sets apiHelper.
   */
  public static void injectAppExecutors(YoungHomeworkAddAndEditFragment instance,
                                        AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The method name mentions a factory, but the value stored is a presenter instance, and it goes
   * into the fragment's createHomeWorkPresenter field. Renaming that field requires changing this
   * line.
   */
  public static void injectPresenterFactory(YoungHomeworkAddAndEditFragment instance,
                                        YoungHomeworkContract.Presenter presenter) {
    instance.createHomeWorkPresenter = presenter;
  }



  /**
   * These three final providers are declared after the methods and are assigned only by the
   * constructor.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;

  private final javax.inject.Provider<com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter> presenterFactory;
}
