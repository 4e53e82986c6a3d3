/*
 * Injects an ExaminationAnalysisFragment, which needs only its two inherited fields. Both
 * Providers are stored unresolved and read only in injectMembers, which forwards the values to
 * BaseFragmentMembersInjector's static setters.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationAnalysisFragmentMembersInjector implements MembersInjector<ExaminationAnalysisFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ExaminationAnalysisFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<ExaminationAnalysisFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
      // The arguments pass through unchanged to the constructor.
      return new ExaminationAnalysisFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ExaminationAnalysisFragment instance) {  
    // Each call asks both providers for a value again and overwrites the inherited fields, storing
    // whatever is returned, null included.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
