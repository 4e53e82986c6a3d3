/*
 * Injects an EntranceQuestionsFragment with a view model factory, a preferences helper, a
 * TestPaperQuestionsPresenter and an AnswerSubmitContract from the question package. The
 * constructor keeps the four providers. injectMembers delegates to injectFields, which resolves
 * each provider once per call. It passes the first two values to BaseFragmentMembersInjector and
 * writes the two presenters through setPresenter and setSubmitPresenter.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceQuestionsFragmentInjector implements MembersInjector<EntranceQuestionsFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TestPaperQuestionsPresenter> presenterProvider;

  /**
   * This is separate from presenterProvider, so the fragment gets two separately provided objects,
   * one in presenter and one in submitPresenter.
   */
  private final Provider<AnswerSubmitContract> submitPresenterProvider;

  public EntranceQuestionsFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TestPaperQuestionsPresenter> presenterProvider,
      Provider<AnswerSubmitContract> submitPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.submitPresenterProvider = submitPresenterProvider;
  }

  public static MembersInjector<EntranceQuestionsFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TestPaperQuestionsPresenter> presenterProvider,
      Provider<AnswerSubmitContract> submitPresenterProvider) {
    return new EntranceQuestionsFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, submitPresenterProvider);
  }

  @Override
  public void injectMembers(EntranceQuestionsFragment instance) {
    injectFields(instance);
  }

  /**
   * Both presenters are fetched after the base fields. If presenterProvider throws,
   * submitPresenter is left untouched.
   */
  public void injectFields(EntranceQuestionsFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
    setSubmitPresenter(instance, submitPresenterProvider.get());
  }

  public static void setPresenter(EntranceQuestionsFragment receiver, TestPaperQuestionsPresenter presenter) {
    receiver.presenter = presenter;
  }

  /**
   * Stores into submitPresenter directly, so that field must stay reachable from this package. The
   * value is not checked for null.
   */
  public static void setSubmitPresenter(EntranceQuestionsFragment receiver, AnswerSubmitContract submitPresenter) {
    receiver.submitPresenter = submitPresenter;
  }
}
