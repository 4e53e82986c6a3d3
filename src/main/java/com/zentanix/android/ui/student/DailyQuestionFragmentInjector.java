/*
 * Writes five provided values into a DailyQuestionFragment. injectMembers runs injectFragment,
 * which sets the view-model factory and preferences helper through BaseFragmentMembersInjector
 * first. It then sets the fragment's presenter, dbHelper and questionSubmitPresenter fields
 * through the static setters. Each pass calls get() on every provider exactly once, so the stored
 * values are whatever the providers return at that moment. The constructor and create take the
 * providers in the same order as the fields.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyQuestionFragmentInjector implements MembersInjector<DailyQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Supplies a DailyQuestionContract.Presenter instance itself. injectPresenter stores it in the
   * fragment's presenter field.
   */
  private final Provider<DailyQuestionContract.Presenter> presenterFactory;

  private final Provider<DbHelper> dbHelper;

  /**
   * Supplies the AnswerSubmitContract.Presenter that injectQuestionSubmitPresenter stores in the
   * fragment's questionSubmitPresenter field.
   */
  private final Provider<AnswerSubmitContract.Presenter> questionHelper;

  public DailyQuestionFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DailyQuestionContract.Presenter> presenterFactory, Provider<DbHelper> dbHelper,
      Provider<AnswerSubmitContract.Presenter> questionHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterFactory = presenterFactory;
    this.dbHelper = dbHelper;
    this.questionHelper = questionHelper;
  }

  public static MembersInjector<DailyQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<DailyQuestionContract.Presenter> presenterFactory, Provider<DbHelper> dbHelper,
      Provider<AnswerSubmitContract.Presenter> questionHelper) {
    return new DailyQuestionFragmentInjector(viewModelFactory, preferencesHelper, presenterFactory,
        dbHelper, questionHelper);
  }

  @Override
  public void injectMembers(DailyQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Base-class values are set before the fragment's own three fields. A second call replaces all
   * five with fresh results from the providers.
   */
  public void injectFragment(DailyQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectPresenter(instance, presenterFactory.get());
    injectDbHelper(instance, dbHelper.get());
    injectQuestionSubmitPresenter(instance, questionHelper.get());
  }

  public static void injectPresenter(DailyQuestionFragment instance,
      DailyQuestionContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDbHelper(DailyQuestionFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Assigns the submit presenter directly, without checking for null or for an existing value.
   */
  public static void injectQuestionSubmitPresenter(DailyQuestionFragment instance,
      AnswerSubmitContract.Presenter questionSubmitPresenter) {
    instance.questionSubmitPresenter = questionSubmitPresenter;
  }
}
