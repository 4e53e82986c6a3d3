/*
 * Populates an ExamQuestionViewFragment through Dagger's MembersInjector. Two providers are stored
 * when the injector is built. Each injectMembers call reads both providers and passes the results
 * to the shared base-fragment setters, so this injector writes no fields of the fragment directly.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamQuestionViewFragmentInjector
    implements MembersInjector<ExamQuestionViewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ExamQuestionViewFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Creates the injector from the same two providers and exposes it only as a MembersInjector.
   */
  public static MembersInjector<ExamQuestionViewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ExamQuestionViewFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ExamQuestionViewFragment instance) {
    // The order is view-model factory first, then the preferences helper; each value comes from a
    // fresh provider read.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
