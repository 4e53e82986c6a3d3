/*
 * Injects a KnowledgeQuestionFragment with four values. The view-model factory and
 * PreferencesHelper go through BaseFragmentMembersInjector. Then a KnowledgeQuestionPresenter and
 * an AnswerSubmitPresenter go through this class's setters. navigatorProvider supplies the
 * question presenter, and searchViewModelProvider supplies the answer-submit presenter from
 * AnswerSubmitContract in the question package.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KnowledgeQuestionFragmentMembersInjector implements MembersInjector<KnowledgeQuestionFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Supplies the value that injectNavigator stores in the fragment's presenter field.
   */
  private final Provider<KnowledgeQuestionContract.KnowledgeQuestionPresenter> navigatorProvider;

  /**
   * Supplies the value that injectSubmitPresenter stores in the fragment's submitPresenter field.
   */
  private final Provider<AnswerSubmitContract.AnswerSubmitPresenter> searchViewModelProvider;

  /**
   * Parameter order here must match create() and the order in which injectMembers reads the
   * providers.
   */
  public KnowledgeQuestionFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<KnowledgeQuestionContract.KnowledgeQuestionPresenter> navigatorProvider, Provider<AnswerSubmitContract.AnswerSubmitPresenter> searchViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.searchViewModelProvider = searchViewModelProvider;
  }

  public static MembersInjector<KnowledgeQuestionFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<KnowledgeQuestionContract.KnowledgeQuestionPresenter> navigatorProvider, Provider<AnswerSubmitContract.AnswerSubmitPresenter> searchViewModelProvider) {
    return new KnowledgeQuestionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, navigatorProvider, searchViewModelProvider);
  }

  @Override
  public void injectMembers(KnowledgeQuestionFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Both presenters are set after the base fields, question presenter first. Each provider is
    // asked exactly once per injectMembers call.
    injectNavigator(instance, navigatorProvider.get());
    injectSubmitPresenter(instance, searchViewModelProvider.get());
  }

  /**
   * Stores the given question presenter in instance.presenter; no navigator field is written.
   */
  public static void injectNavigator(KnowledgeQuestionFragment instance, KnowledgeQuestionContract.KnowledgeQuestionPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Touches only submitPresenter and is independent of injectNavigator, so either setter can be
   * called alone.
   */
  public static void injectSubmitPresenter(KnowledgeQuestionFragment instance, AnswerSubmitContract.AnswerSubmitPresenter submitPresenter) {
    instance.submitPresenter = submitPresenter;
  }
}
