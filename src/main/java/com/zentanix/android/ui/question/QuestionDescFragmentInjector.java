/*
 * Injects a QuestionDescFragment with the same six dependencies, in the same order, as
 * BaseQuestionFragmentInjector. create and the constructor keep the providers without calling
 * them. injectMembers forwards to injectFragment, which fetches one value per provider and passes
 * it to the setters in BaseFragmentMembersInjector and BaseQuestionFragmentInjector. A change to
 * those setters or the base-fragment fields reaches this class through them.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionDescFragmentInjector implements MembersInjector<QuestionDescFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider;

  private final Provider<QuestionLoader.QuestionLoadContract> navigatorProvider;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public QuestionDescFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    // Storing calls no provider, so nothing is created here and a null provider shows up only at
    // injection time.
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<QuestionDescFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<QuestionLoader.QuestionLoadContract> navigatorProvider,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new QuestionDescFragmentInjector(viewModelFactory, preferencesHelper, presenterProvider, navigatorProvider, apiHelper, appExecutors);
  }



  @Override
  public void injectMembers(QuestionDescFragment instance) {
    injectFragment(instance);
  }

  /**
   * Fixed order: view-model factory and preferences helper, then presenter, navigator, apiHelper
   * and appExecutors; each get() runs once per call and a repeat reassigns all six.
   */
  public void injectFragment(QuestionDescFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    // The base injector's setter takes a BaseQuestionFragment, so QuestionDescFragment must be
    // assignable to that type for this to compile.
    BaseQuestionFragmentInjector.injectPresenter(instance, presenterProvider.get());
    BaseQuestionFragmentInjector.injectNavigator(instance, navigatorProvider.get());
    BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
    BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
  }
}
