/*
 * Fills a SelectExamQuestionFragment's inherited dependencies. Each call to injectMembers goes
 * through injectFragment, which reads the view-model factory provider and then the preferences
 * helper provider. Each result is passed to the matching inject method of
 * BaseFragment_MembersInjector.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectExamQuestionFragment_MembersInjector implements MembersInjector<SelectExamQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * The injector keeps no reference to any fragment, so one instance can inject any number of
   * fragments.
   */
  public SelectExamQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<SelectExamQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new SelectExamQuestionFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(SelectExamQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Provider results are not stored on the injector; each fragment gets the values returned at its
   * own injection.
   */
  public void injectFragment(SelectExamQuestionFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
