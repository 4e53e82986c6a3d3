/*
 * Gives a KnowledgeQuestionResultFragment its view-model factory and PreferencesHelper. Both are
 * fetched from providers on each injectMembers call and written by the shared setters in
 * BaseFragmentMembersInjector; this class has no setters of its own.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KnowledgeQuestionResultFragmentMembersInjector implements MembersInjector<KnowledgeQuestionResultFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Holds the providers without calling them, so construction never triggers dependency creation.
   */
  public KnowledgeQuestionResultFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<KnowledgeQuestionResultFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new KnowledgeQuestionResultFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(KnowledgeQuestionResultFragment instance) {
    // Factory first, then helper; an exception from the first provider leaves both fields unset.
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

}
