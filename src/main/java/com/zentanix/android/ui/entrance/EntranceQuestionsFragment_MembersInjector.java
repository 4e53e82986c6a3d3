/*
 * Injects an EntranceQuestionsFragment with four dependencies, each fetched from its own Provider
 * only when injectMembers runs. The inherited view model factory and preferences helper are set
 * through BaseFragment_MembersInjector. The fragment's own two presenters follow: a
 * QuestionSubmitPresenter from the question package and an EntranceQuestionsPresenter.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.question.QuestionSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceQuestionsFragment_MembersInjector implements MembersInjector<EntranceQuestionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed by the presenter interface, so the object injected is whatever implementation the graph
   * binds to it.
   */
  private final Provider<QuestionSubmitContract.QuestionSubmitPresenter> submitPresenterProvider;

  private final Provider<EntranceQuestionsContract.EntranceQuestionsPresenter> presenterProvider;

  public EntranceQuestionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> submitPresenterProvider,
      Provider<EntranceQuestionsContract.EntranceQuestionsPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.submitPresenterProvider = submitPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EntranceQuestionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> submitPresenterProvider,
      Provider<EntranceQuestionsContract.EntranceQuestionsPresenter> presenterProvider) {
    return new EntranceQuestionsFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, submitPresenterProvider, presenterProvider);
  }

  /**
   * Order is base fields, then the submit presenter, then the entrance presenter. If a get()
   * throws, the presenters after it stay unassigned, so both presenter fields can be relied on
   * only after this returns normally.
   */
  @Override
  public void injectMembers(EntranceQuestionsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectSubmitPresenter(instance, submitPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static setters let each presenter be assigned alone without an injector; both write the fields
   * directly, which needs them non-private.
   */
  public static void injectSubmitPresenter(EntranceQuestionsFragment instance,
      QuestionSubmitContract.QuestionSubmitPresenter submitPresenter) {
    instance.submitPresenter = submitPresenter;
  }

  /**
   * Kept separate from injectSubmitPresenter because the fragment holds two distinct presenter
   * fields of different types.
   */
  public static void injectPresenter(EntranceQuestionsFragment instance,
      EntranceQuestionsContract.EntranceQuestionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
