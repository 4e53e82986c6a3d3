/*
 * Fills the injectable fields of a DailyQuestionFragment after the fragment already exists, rather
 * than through its constructor. injectMembers pulls one value from each of five providers. The
 * view-model factory and preferences helper go through BaseFragment_MembersInjector into the
 * base-class fields. The presenter, database helper and question-submit presenter are then written
 * straight onto the fragment. The static inject methods can also be called on their own to set a
 * single field.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.question.QuestionSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyQuestionFragment_MembersInjector implements MembersInjector<DailyQuestionFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks them afresh.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DailyQuestionContract.DailyQuestionPresenter> presenterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider;

  public DailyQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DailyQuestionContract.DailyQuestionPresenter> presenterProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.questionSubmitPresenterProvider = questionSubmitPresenterProvider;
  }

  public static MembersInjector<DailyQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DailyQuestionContract.DailyQuestionPresenter> presenterProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider) {
    return new DailyQuestionFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, dbHelperProvider, questionSubmitPresenterProvider);
  }

  @Override
  public void injectMembers(DailyQuestionFragment instance) {
    // Base-class fields are filled first, through the same BaseFragment_MembersInjector calls that
    // every fragment injector here uses, then the fragment's own three fields.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectQuestionSubmitPresenter(instance, questionSubmitPresenterProvider.get());
  }

  public static void injectPresenter(DailyQuestionFragment instance,
      DailyQuestionContract.DailyQuestionPresenter presenter) {
    // Direct field write, so presenter on DailyQuestionFragment must not be private; a null passed
    // here is stored as is.
    instance.presenter = presenter;
  }

  public static void injectDbHelper(DailyQuestionFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectQuestionSubmitPresenter(DailyQuestionFragment instance,
      QuestionSubmitContract.QuestionSubmitPresenter questionSubmitPresenter) {
    // The submit presenter sits alongside the daily-question presenter; both are filled in the
    // same injectMembers call.
    instance.questionSubmitPresenter = questionSubmitPresenter;
  }
}
