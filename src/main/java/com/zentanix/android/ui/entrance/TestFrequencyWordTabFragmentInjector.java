/*
 * Sets the view model factory and preferences helper on a TestFrequencyWordTabFragment by passing
 * provider results to BaseFragmentMembersInjector. The constructor only saves the two providers.
 * Each injectMembers call reaches injectFields, which calls get on both providers once.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFrequencyWordTabFragmentInjector implements MembersInjector<TestFrequencyWordTabFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public TestFrequencyWordTabFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<TestFrequencyWordTabFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new TestFrequencyWordTabFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(TestFrequencyWordTabFragment instance) {
    injectFields(instance);
  }

  /**
   * The base setters run in a fixed order and nothing is caught. A provider exception goes up to
   * the caller after any earlier field has already been written.
   */
  public void injectFields(TestFrequencyWordTabFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
