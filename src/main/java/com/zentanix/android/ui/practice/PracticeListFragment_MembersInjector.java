/*
 * Fills the six dependency fields of an existing PracticeListFragment. injectMembers sets the
 * view-model factory and preferences helper through BaseFragment_MembersInjector, then the
 * fragment's own questionSubmitPresenter, minePresenter, dbHelper and apiHelper, in that order.
 * The fragment thus receives presenters from two other packages, question and user.mine, alongside
 * a DbHelper and an ApiHelper. Each static inject method writes one field, so a single dependency
 * can be replaced without running the full injection.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.question.QuestionSubmitContract;
import com.zentanix.android.ui.user.mine.MineContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PracticeListFragment_MembersInjector implements MembersInjector<PracticeListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Same presenter type the homework question fragment receives; whether the instance is shared
   * depends on the binding behind this provider.
   */
  private final Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider;

  private final Provider<MineContract.MinePresenter> minePresenterProvider;

  /**
   * This fragment gets both a DbHelper and an ApiHelper, whereas the homework fragments receive at
   * most an ApiHelper.
   */
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public PracticeListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider,
      Provider<DbHelper> dbHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.questionSubmitPresenterProvider = questionSubmitPresenterProvider;
    this.minePresenterProvider = minePresenterProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<PracticeListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> questionSubmitPresenterProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider,
      Provider<DbHelper> dbHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new PracticeListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, questionSubmitPresenterProvider, minePresenterProvider, dbHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PracticeListFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectQuestionSubmitPresenter(instance, questionSubmitPresenterProvider.get());
    injectMinePresenter(instance, minePresenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct assignment with no check, so the target field must stay accessible within this package.
   */
  public static void injectQuestionSubmitPresenter(PracticeListFragment instance,
      QuestionSubmitContract.QuestionSubmitPresenter questionSubmitPresenter) {
    instance.questionSubmitPresenter = questionSubmitPresenter;
  }

  public static void injectMinePresenter(PracticeListFragment instance,
      MineContract.MinePresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }

  /**
   * Called by injectMembers, and can also be called alone to swap only the database helper.
   */
  public static void injectDbHelper(PracticeListFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectApiHelper(PracticeListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
