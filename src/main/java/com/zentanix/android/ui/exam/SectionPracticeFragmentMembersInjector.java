/*
 * Injects a SectionPracticeFragment in the exam package, which needs only its two inherited
 * fields. Both Providers are stored unresolved and read in injectMembers, which hands the values
 * to BaseFragmentMembersInjector's static setters.
 */
package com.zentanix.android.ui.exam;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionPracticeFragmentMembersInjector implements MembersInjector<SectionPracticeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SectionPracticeFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SectionPracticeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
      // The arguments pass through unchanged to the constructor.
      return new SectionPracticeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SectionPracticeFragment instance) {  
    // Each call asks both providers for a value again and overwrites the inherited fields; a null
    // from a provider is stored as is.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
