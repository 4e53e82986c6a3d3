/*
 * Sets the two fields an EntranceQuestionsResultFragment receives, a view model factory and a
 * preferences helper, both written through BaseFragmentMembersInjector. The providers are held
 * from construction. Every injectMembers call goes through injectFields, which takes one get from
 * each provider.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceQuestionsResultFragmentInjector implements MembersInjector<EntranceQuestionsResultFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EntranceQuestionsResultFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EntranceQuestionsResultFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EntranceQuestionsResultFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EntranceQuestionsResultFragment instance) {
    injectFields(instance);
  }

  /**
   * Injecting the same fragment again overwrites both values with new provider results. If the
   * factory provider throws, the preferences helper is not set.
   */
  public void injectFields(EntranceQuestionsResultFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
