/*
 * Fills the two fields every BaseFragment receives, the ViewModelProvider.Factory and the
 * PreferencesHelper, as a Dagger MembersInjector. injectMembers forwards to injectFields, which
 * reads each provider once per call, factory first, and hands the values to the two static
 * setters. The injectors for the fragment subclasses call those same setters before setting their
 * own fields.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BaseFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BaseFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectFields(instance);
  }

  public void injectFields(BaseFragment instance) {
    // Each provider's get runs before its setter. If the factory provider throws, neither field is
    // set. If the preferences provider throws, only the factory is set.
    setViewModelFactory(instance, viewModelFactoryProvider.get());
    setPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void setViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setPreferencesHelper(BaseFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
