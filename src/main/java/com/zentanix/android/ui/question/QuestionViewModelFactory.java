/*
 * Keeps a context, ApiHelper and AppExecutors provider. On each get() it builds a
 * QuestionLoader.QuestionLoadPresenter through createViewModel from freshly fetched values. Unlike
 * QuestionPresenterFactory, it passes no PreferencesHelper.
 */
package com.zentanix.android.ui.question;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces QuestionLoader.QuestionLoadPresenter instances from three providers.
 */
public final class QuestionViewModelFactory implements Factory<QuestionLoader.QuestionLoadPresenter> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public QuestionViewModelFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public QuestionLoader.QuestionLoadPresenter get() {
    return createViewModel();
  }

  /**
   * Constructs a new presenter on each call, asking the providers in argument order with context
   * first. Any exception a provider throws propagates out of get().
   */
  public QuestionLoader.QuestionLoadPresenter createViewModel() {
    return new QuestionLoader.QuestionLoadPresenter(context.get(), apiHelper.get(), appExecutors.get());
  }

  public static QuestionViewModelFactory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new QuestionViewModelFactory(context, apiHelper, appExecutors);
  }
}
