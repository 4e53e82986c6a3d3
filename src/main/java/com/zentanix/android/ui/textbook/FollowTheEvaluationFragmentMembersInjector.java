/*
 * Injects a FollowTheEvaluationFragment with three dependencies. A view model factory and
 * preferences are set through BaseFragmentMembersInjector, and an API helper through this class's
 * static setter. The providers are stored by the constructor or create and read once per
 * injectFragment call.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowTheEvaluationFragmentMembersInjector implements MembersInjector<FollowTheEvaluationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  public FollowTheEvaluationFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<FollowTheEvaluationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiHelper> apiHelper) {
    return new FollowTheEvaluationFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper);
  }

  @Override
  public void injectMembers(FollowTheEvaluationFragment instance) {
    injectFragment(instance);
  }

  /**
   * Re-injecting the same fragment replaces all three fields with fresh provider results. An
   * exception from the API helper provider leaves the two base fields already set.
   */
  public void injectFragment(FollowTheEvaluationFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * Writes the field directly and accepts null, since nothing here checks the value.
   */
  public static void setApiHelper(FollowTheEvaluationFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
