/*
 * Builds AnswerSubmitter.AnswerSubmitPresenter objects from four stored providers. Each get() call
 * forwards to createPresenter, which fetches one value from every provider and passes them to the
 * presenter constructor.
 */
package com.zentanix.android.ui.question;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPresenterFactory implements Factory<AnswerSubmitter.AnswerSubmitPresenter> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<PreferencesHelper> preferencesHelper;

  public QuestionPresenterFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors, Provider<PreferencesHelper> preferencesHelper) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.preferencesHelper = preferencesHelper;
  }

  @Override
  public AnswerSubmitter.AnswerSubmitPresenter get() {
    return createPresenter();
  }

  /**
   * Uses new on every call, so two get() calls yield two distinct presenters even when the
   * providers return the same objects. Arguments follow the presenter constructor's order:
   * context, apiHelper, appExecutors, preferencesHelper.
   */
  public AnswerSubmitter.AnswerSubmitPresenter createPresenter() {
    return new AnswerSubmitter.AnswerSubmitPresenter(context.get(), apiHelper.get(), appExecutors.get(), preferencesHelper.get());
  }

  public static QuestionPresenterFactory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors,
      Provider<PreferencesHelper> preferencesHelper) {
    return new QuestionPresenterFactory(context, apiHelper, appExecutors, preferencesHelper);
  }
}
