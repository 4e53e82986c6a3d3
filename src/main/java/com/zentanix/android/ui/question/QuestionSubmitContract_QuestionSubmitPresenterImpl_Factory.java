/*
 * Builds QuestionSubmitContract.QuestionSubmitPresenterImpl objects from four providers: a
 * Context, the API helper, the app executors and the preferences helper. get() hands off to
 * createPresenter, which pulls one value from each provider and passes them to the presenter's
 * constructor. Because it uses new on every call, each get() returns a distinct presenter, and
 * create is a static shortcut for the constructor.
 */
package com.zentanix.android.ui.question;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class QuestionSubmitContract_QuestionSubmitPresenterImpl_Factory implements Factory<QuestionSubmitContract.QuestionSubmitPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QuestionSubmitContract_QuestionSubmitPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public QuestionSubmitContract.QuestionSubmitPresenterImpl get() {
    return createPresenter();
  }

  public QuestionSubmitContract.QuestionSubmitPresenterImpl createPresenter() {
    // The argument order of context, API helper, executors and preferences must match the
    // presenter constructor. A null provider fails here rather than when the factory was built.
    return new QuestionSubmitContract.QuestionSubmitPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get(), preferencesHelperProvider.get());
  }

  public static QuestionSubmitContract_QuestionSubmitPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QuestionSubmitContract_QuestionSubmitPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider, preferencesHelperProvider);
  }
}
