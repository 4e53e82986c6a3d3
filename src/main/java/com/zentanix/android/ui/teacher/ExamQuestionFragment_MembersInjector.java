/*
 * Sets the two base-fragment dependencies on an ExamQuestionFragment. One provider per dependency
 * is kept from construction. injectMembers forwards to injectFragment, which fetches a value from
 * each provider and passes it to BaseFragment_MembersInjector's inject methods.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamQuestionFragment_MembersInjector implements MembersInjector<ExamQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Providers are stored but not resolved, so nothing is fetched until an injection happens.
   */
  public ExamQuestionFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<ExamQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new ExamQuestionFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(ExamQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Only what the base fragment declares is injected here, with the view-model factory set before
   * the preferences helper.
   */
  public void injectFragment(ExamQuestionFragment fragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(fragment, preferencesHelper.get());
  }
}
