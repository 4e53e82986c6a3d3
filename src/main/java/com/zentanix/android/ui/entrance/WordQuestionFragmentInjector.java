/*
 * Injects a WordQuestionFragment with a view model factory, a preferences helper and an
 * AnswerSubmitContract from the question package. The constructor keeps the three providers.
 * injectMembers forwards to injectFields, which calls get on each in order. It passes the first
 * two values to BaseFragmentMembersInjector and stores the third through setPresenter.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordQuestionFragmentInjector implements MembersInjector<WordQuestionFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Named presenterProvider, but the value it yields ends up in the fragment's submitPresenter
   * field, not in a field called presenter.
   */
  private final Provider<AnswerSubmitContract> presenterProvider;

  public WordQuestionFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AnswerSubmitContract> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WordQuestionFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AnswerSubmitContract> presenterProvider) {
    return new WordQuestionFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WordQuestionFragment instance) {
    injectFields(instance);
  }

  public void injectFields(WordQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes receiver.submitPresenter directly, so that field must stay visible from this package.
   * The value is not checked for null.
   */
  public static void setPresenter(WordQuestionFragment receiver,
      AnswerSubmitContract presenter) {
    receiver.submitPresenter = presenter;
  }
}
