/*
 * Injects a MatchQuestionFragment with the same six dependencies, in the same order, as
 * BaseQuestionFragmentInjector. The providers are only stored at construction or by create.
 * injectMembers forwards to injectFragment, which calls get() once per provider and passes each
 * result to a setter in BaseFragmentMembersInjector or BaseQuestionFragmentInjector. Changes to
 * those setters or the base-fragment fields reach this class through those calls.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchQuestionFragmentInjector implements MembersInjector<MatchQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider;

  private final Provider<QuestionLoader.QuestionLoadContract> navigatorProvider;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public MatchQuestionFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    // Nothing is fetched here, so no dependency is built at construction and a null provider fails
    // only during injection.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<MatchQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new MatchQuestionFragmentInjector(viewModelFactory, preferencesHelper, presenterProvider, navigatorProvider, apiHelper, appExecutors);
  }



  @Override
  public void injectMembers(MatchQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Fixed order: view-model factory, preferences helper, presenter, navigator, apiHelper,
   * appExecutors, each fetched once per call; re-injecting the fragment assigns all six again.
   */
  public void injectFragment(MatchQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    // Reuses the base injector's static setter, whose parameter is a BaseQuestionFragment, so
    // MatchQuestionFragment must stay assignable to that type.
    BaseQuestionFragmentInjector.injectPresenter(instance, presenterProvider.get());
    BaseQuestionFragmentInjector.injectNavigator(instance, navigatorProvider.get());
    BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
    BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
  }
}
