/*
 * Performs members injection for ExamQuestionViewFragment, covering just the view-model factory
 * and preferences helper it inherits. Both values are obtained from their providers on each
 * injectFragment call and handed to BaseFragment_MembersInjector.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamQuestionViewFragment_MembersInjector implements MembersInjector<ExamQuestionViewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Only stores the providers; no get() is called until a fragment is injected, so construction
   * does not force the dependencies to be built.
   */
  public ExamQuestionViewFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<ExamQuestionViewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new ExamQuestionViewFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(ExamQuestionViewFragment instance) {
    injectFragment(instance);
  }

  /**
   * A throw from the factory provider prevents the preferences helper from being fetched or set.
   */
  public void injectFragment(ExamQuestionViewFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
