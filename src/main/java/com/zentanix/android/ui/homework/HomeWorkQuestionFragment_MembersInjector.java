/*
 * Fills the dependency fields of an existing HomeWorkQuestionFragment. Like the other fragment
 * injectors in this package, it first sets the view-model factory and preferences helper through
 * BaseFragment_MembersInjector. It then sets the fragment's presenter, which here is a
 * QuestionSubmitContract.QuestionSubmitPresenter from the question package rather than a homework
 * presenter.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.question.QuestionSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkQuestionFragment_MembersInjector implements MembersInjector<HomeWorkQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Each injection reads this provider once; whether several fragments share one presenter depends
   * on the provider's binding.
   */
  private final Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenterProvider;

  public HomeWorkQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeWorkQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<QuestionSubmitContract.QuestionSubmitPresenter> presenterProvider) {
    return new HomeWorkQuestionFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeWorkQuestionFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly and stores whatever is passed, including null.
   */
  public static void injectPresenter(HomeWorkQuestionFragment instance,
      QuestionSubmitContract.QuestionSubmitPresenter presenter) {
    instance.presenter = presenter;
  }
}
