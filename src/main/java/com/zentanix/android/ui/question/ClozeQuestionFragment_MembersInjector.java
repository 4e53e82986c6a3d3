/*
 * Injects a ClozeQuestionFragment at three levels. The view-model factory and preferences helper
 * go through BaseFragment_MembersInjector, the API helper and executors go through
 * BaseQuestionFragment_MembersInjector, and the question-submit presenter is written directly by
 * this class. Five providers are stored at construction, and each is read once per injection:
 * base-fragment fields first, then base-question fields, then the presenter.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClozeQuestionFragment_MembersInjector implements MembersInjector<ClozeQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenter;

  public ClozeQuestionFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.presenter = presenter;
  }

  public static MembersInjector<ClozeQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenter) {
    return new ClozeQuestionFragment_MembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors, presenter);
  }

  @Override
  public void injectMembers(ClozeQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each get() happens right before its assignment, so if one provider throws, the fields before
   * it are already set and the ones after it are untouched. For example, a failing apiHelper
   * provider leaves the factory and preferences helper set but the executors and presenter
   * unassigned.
   */
  public void injectFragment(ClozeQuestionFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
    BaseQuestionFragment_MembersInjector.setApiHelper(fragment, apiHelper.get());
    BaseQuestionFragment_MembersInjector.setAppExecutors(fragment, appExecutors.get());
    setPresenter(fragment, presenter.get());
  }

  /**
   * Assigns the presenter field directly, so that field must be reachable from this package; a
   * null presenter is stored as is.
   */
  public static void setPresenter(ClozeQuestionFragment instance,
      QuestionSubmitContract.QuestionSubmitPresenter presenter) {
    instance.presenter = presenter;
  }
}
