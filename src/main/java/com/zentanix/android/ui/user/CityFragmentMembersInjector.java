/*
 * Supplies a CityFragment with a view-model factory, a preferences helper and an ApiHelper, each
 * taken from a provider stored at construction. The first two go through
 * BaseFragmentMembersInjector's shared setters, and the ApiHelper is written directly into the
 * fragment's apiHelper field.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityFragmentMembersInjector implements MembersInjector<CityFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public CityFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<CityFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new CityFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(CityFragment instance) {
    // Base-fragment fields are set before the fragment's own field; if a provider throws, the
    // assignments already made stay in place and later ones are skipped.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Can be called on its own to put a given ApiHelper into a fragment, replacing whatever the
   * field held before.
   */
  public static void injectApiHelper(CityFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
