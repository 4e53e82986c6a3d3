/*
 * Injects a FillBlankInputFragment with the same six dependencies, in the same order, as
 * BaseQuestionFragmentInjector. The providers are stored by the constructor or create and left
 * unused until injectMembers runs. injectMembers hands off to injectFragment, which fetches one
 * value per provider and writes it through the shared static setters. The fields written are those
 * declared on BaseQuestionFragment or its supertypes.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillBlankInputFragmentInjector implements MembersInjector<FillBlankInputFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider;

  private final Provider<QuestionLoader.QuestionLoadContract> navigatorProvider;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public FillBlankInputFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    // No provider is called while storing; a null provider fails with a NullPointerException only
    // at injection.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<FillBlankInputFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new FillBlankInputFragmentInjector(viewModelFactory, preferencesHelper, presenterProvider, navigatorProvider, apiHelper, appExecutors);
  }



  @Override
  public void injectMembers(FillBlankInputFragment instance) {
    injectFragment(instance);
  }

  /**
   * Fixed order: view-model factory and preferences helper first, then presenter, navigator,
   * apiHelper and appExecutors, each fetched once per call. Re-injecting the fragment reassigns
   * all six.
   */
  public void injectFragment(FillBlankInputFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    // Shared setter typed to BaseQuestionFragment; this call compiles only because
    // FillBlankInputFragment is assignable to it.
    BaseQuestionFragmentInjector.injectPresenter(instance, presenterProvider.get());
    BaseQuestionFragmentInjector.injectNavigator(instance, navigatorProvider.get());
    BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
    BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
  }
}
