/*
 * Gives a ProvinceFragment its view-model factory and preferences helper through
 * BaseFragmentMembersInjector, then its presenter and ApiHelper through the static setters. The
 * presenter comes from a provider of ProvinceListContract.ProvinceListPresenterContract and ends
 * up in the fragment's presenter field. Every injectMembers call queries each of the four
 * providers once, in the order written, with nothing cached in the injector.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProvinceFragmentMembersInjector implements MembersInjector<ProvinceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Supplies the ProvinceListPresenterContract object that injectFactory stores as the fragment's
   * presenter.
   */
  private final Provider<ProvinceListContract.ProvinceListPresenterContract> factoryProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public ProvinceFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ProvinceListContract.ProvinceListPresenterContract> factoryProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.factoryProvider = factoryProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<ProvinceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ProvinceListContract.ProvinceListPresenterContract> factoryProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new ProvinceFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, factoryProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(ProvinceFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Unlike the ApiHelper, the presenter is set before the helper here, so while it is assigned,
    // apiHelper still holds whatever value it had before this call.
    injectFactory(instance, factoryProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Overwrites the presenter field with the given object; no null check is made.
   */
  public static void injectFactory(ProvinceFragment instance,
      ProvinceListContract.ProvinceListPresenterContract factory) {
    instance.presenter = factory;
  }

  public static void injectApiHelper(ProvinceFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
