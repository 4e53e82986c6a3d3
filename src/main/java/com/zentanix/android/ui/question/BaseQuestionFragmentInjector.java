/*
 * Fills the injectable fields of a BaseQuestionFragment from six providers kept since
 * construction. create and the constructor only store the providers. injectMembers forwards to
 * injectFragment, which fetches one value from each provider and hands it to a setter. Two values
 * go through BaseFragmentMembersInjector. The other four are assigned by this class's public
 * static inject methods, which the other question-fragment injectors below reuse.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseQuestionFragmentInjector implements MembersInjector<BaseQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Typed as the AnswerSubmitContract interface, so whatever implementation this provider returns
   * is what ends up in the fragment's presenter field.
   */
  private final Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider;

  private final Provider<QuestionLoader.QuestionLoadContract> navigatorProvider;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * Only stores the providers and calls no get(), so no dependency is built here; a null provider
   * fails with a NullPointerException only when injection runs.
   */
  public BaseQuestionFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<BaseQuestionFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new BaseQuestionFragmentInjector(viewModelFactory, preferencesHelper, presenterProvider, navigatorProvider, apiHelper, appExecutors);
  }



  @Override
  public void injectMembers(BaseQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each provider is queried once per call in a fixed order: view-model factory and preferences
   * helper first, then presenter, navigator, apiHelper and appExecutors. Injecting the same
   * fragment twice fetches and assigns all six again.
   */
  public void injectFragment(BaseQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the field. Being public and
   * static is what lets the other injectors call it with their own fragment types.
   */
  public static void injectPresenter(BaseQuestionFragment instance,
      AnswerSubmitter.AnswerSubmitContract presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(BaseQuestionFragment instance,
      QuestionLoader.QuestionLoadContract navigator) {
    instance.navigator = navigator;
  }

  public static void injectApiHelper(BaseQuestionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(BaseQuestionFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
