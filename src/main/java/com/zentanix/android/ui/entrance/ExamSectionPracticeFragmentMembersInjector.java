/*
 * Injects an ExamSectionPracticeFragment: the two inherited fields through
 * BaseFragmentMembersInjector, plus one AnswerSubmitContract. All three Providers are held
 * unresolved until injectMembers, which calls get() on each once, in declaration order.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamSectionPracticeFragmentMembersInjector implements MembersInjector<ExamSectionPracticeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Although named for a question repository, this provider supplies the AnswerSubmitContract that
   * ends up in the fragment's submitPresenter field.
   */
  private final Provider<AnswerSubmitContract> questionRepositoryProvider;

  public ExamSectionPracticeFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AnswerSubmitContract> questionRepositoryProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<ExamSectionPracticeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AnswerSubmitContract> questionRepositoryProvider) {  
      // The arguments pass through positionally, and their distinct Provider types keep callers
      // from swapping them.
      return new ExamSectionPracticeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, questionRepositoryProvider);
  }

  @Override
  public void injectMembers(ExamSectionPracticeFragment instance) {  
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The inherited fields are set first, then the submit contract; no value is checked for null.
    setQuestionRepository(instance, questionRepositoryProvider.get());
  }

  /**
   * Public and static so the single field can be set without running full injection.
   */
  public static void setQuestionRepository(
      ExamSectionPracticeFragment instance, AnswerSubmitContract questionRepository) {  
    // The value is stored in submitPresenter, which must be visible from this package for this
    // direct assignment to compile.
    instance.submitPresenter = questionRepository;
  }
}
