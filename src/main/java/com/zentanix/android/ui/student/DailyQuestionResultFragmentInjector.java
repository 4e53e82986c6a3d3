/*
 * Injects only the two base-fragment values into a DailyQuestionResultFragment: the view-model
 * factory and the preferences helper. injectMembers calls injectFragment, which reads each
 * provider once and passes the value to BaseFragmentMembersInjector. The fragment receives no
 * fields of its own from this class.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyQuestionResultFragmentInjector implements MembersInjector<DailyQuestionResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  public DailyQuestionResultFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<DailyQuestionResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper) {
    return new DailyQuestionResultFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(DailyQuestionResultFragment instance) {
    injectFragment(instance);
  }

  /**
   * Calls each provider's get() on every pass, so injecting again overwrites both base values with
   * whatever the providers return then.
   */
  public void injectFragment(DailyQuestionResultFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
