/*
 * Injects a CompositionCheckFragment with a view-model factory, a preferences helper and an API
 * helper; unlike several injectors here, it takes no executors. The first two go through the
 * shared BaseFragmentMembersInjector setters, and the API helper is assigned by the static setter
 * below.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompositionCheckFragmentInjector implements MembersInjector<CompositionCheckFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  public CompositionCheckFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<CompositionCheckFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper) {
    return new CompositionCheckFragmentInjector(viewModelFactory, preferencesHelper, apiHelper);
  }

  @Override
  public void injectMembers(CompositionCheckFragment instance) {
    injectFields(instance);
  }

  /**
   * Resolves the three providers in order on every call, so reinjecting a fragment replaces all
   * three values. A throw from one get() stops the later assignments.
   */
  public void injectFields(CompositionCheckFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * Direct assignment with no null check; the field must be reachable from this package.
   */
  public static void setApiHelper(CompositionCheckFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
