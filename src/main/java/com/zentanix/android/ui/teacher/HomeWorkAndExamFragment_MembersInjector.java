/*
 * Injects a HomeWorkAndExamFragment with its base-fragment view-model factory and preferences
 * helper, using the set-prefixed helpers of BaseFragment_MembersInjector. The injector holds two
 * providers and resolves them once per injection. Repeated injectMembers calls on the same
 * fragment therefore replace both fields with whatever the providers return at that time.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkAndExamFragment_MembersInjector implements MembersInjector<HomeWorkAndExamFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public HomeWorkAndExamFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  /**
   * Static factory that is interchangeable with the public constructor.
   */
  public static MembersInjector<HomeWorkAndExamFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new HomeWorkAndExamFragment_MembersInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(HomeWorkAndExamFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(HomeWorkAndExamFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
  }
}
