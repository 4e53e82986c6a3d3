/*
 * Injects an ExaminationAnalysisContentFragment's sibling result screen,
 * ExamSectionPracticeResultFragment, which takes only its two inherited fields. The Providers are
 * stored unresolved and are read only in injectMembers, which passes both values to
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamSectionPracticeResultFragmentMembersInjector implements MembersInjector<ExamSectionPracticeResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ExamSectionPracticeResultFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<ExamSectionPracticeResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
      // The arguments pass through unchanged to the constructor.
      return new ExamSectionPracticeResultFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ExamSectionPracticeResultFragment instance) {  
    // Every call to injectMembers calls get() on both providers again and overwrites the inherited
    // fields, storing nulls without a check.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
