/*
 * Gives PinXieFragment the view-model factory and preferences helper declared by its base
 * fragment. It pulls each from a stored provider on every injection and sets it through
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinXieMembersInjector implements MembersInjector<PinXieFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PinXieMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Only builds the injector. Providers are held, not queried, until injection time.
   */
  public static MembersInjector<PinXieFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PinXieMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PinXieFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call invokes both providers afresh. What they return on a repeat depends on their binding
   * scope.
   */
  public void injectFields(PinXieFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
