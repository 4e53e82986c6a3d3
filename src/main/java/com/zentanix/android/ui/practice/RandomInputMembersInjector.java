/*
 * Injects RandomInputFragment's two base-fragment members, a ViewModelProvider.Factory and a
 * PreferencesHelper. It asks each stored provider on every injection and forwards the result to
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RandomInputMembersInjector implements MembersInjector<RandomInputFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public RandomInputMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Constructor shortcut. The providers are retained, not invoked, so creating the injector
   * resolves nothing.
   */
  public static MembersInjector<RandomInputFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new RandomInputMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(RandomInputFragment instance) {
    injectFields(instance);
  }

  /**
   * Asks both providers anew per call. Repeat injections get whatever the bindings yield at that
   * time.
   */
  public void injectFields(RandomInputFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
