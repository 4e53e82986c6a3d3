/*
 * Injects a TestFrequencyWordFragment with a view model factory, a preferences helper and a
 * UnitWordPresenter. The providers are stored at construction. injectMembers forwards to
 * injectFields, which resolves them in that order. It hands the first two values to
 * BaseFragmentMembersInjector and sets the presenter field through setPresenter.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFrequencyWordFragmentInjector implements MembersInjector<TestFrequencyWordFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Asked again on every injection, so a fragment injected a second time may receive a different
   * presenter unless the binding is scoped.
   */
  private final Provider<UnitWordPresenter> presenterProvider;

  public TestFrequencyWordFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TestFrequencyWordFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnitWordPresenter> presenterProvider) {
    return new TestFrequencyWordFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TestFrequencyWordFragment instance) {
    injectFields(instance);
  }

  public void injectFields(TestFrequencyWordFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so that field must stay visible to this package. A null
   * provider result is stored as it is.
   */
  public static void setPresenter(TestFrequencyWordFragment receiver,
      UnitWordPresenter presenter) {
    receiver.presenter = presenter;
  }
}
