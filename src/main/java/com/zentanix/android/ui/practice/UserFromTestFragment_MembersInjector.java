/*
 * Fills a UserFromTestFragment's inherited view-model factory and preferences helper through the
 * setViewModelFactory and setPreferencesHelper helpers of BaseFragment_MembersInjector. Providers
 * are captured once at construction and queried on every injection, so one injector can be reused
 * across many fragment instances.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFromTestFragment_MembersInjector implements MembersInjector<UserFromTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public UserFromTestFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<UserFromTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new UserFromTestFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(UserFromTestFragment instance) {
    injectFragment(instance);
  }

  /**
   * A failure in the first provider stops the second assignment from happening, so the preferences
   * helper is never set without the factory.
   */
  public void injectFragment(UserFromTestFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
  }
}
