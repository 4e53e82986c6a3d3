/*
 * Fills the dependency fields of an existing HomeWorkFragment. injectMembers sets the view-model
 * factory and preferences helper through BaseFragment_MembersInjector, then the fragment's
 * presenter field. This fragment receives no ApiHelper from here.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkFragment_MembersInjector implements MembersInjector<HomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed to the HomeWorkPresenter interface; which implementation arrives depends on the binding
   * behind this provider.
   */
  private final Provider<HomeWorkContract.HomeWorkPresenter> presenterProvider;

  public HomeWorkFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<HomeWorkContract.HomeWorkPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<HomeWorkContract.HomeWorkPresenter> presenterProvider) {
    return new HomeWorkFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeWorkFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write with no null check, so the field must be visible within this package.
   */
  public static void injectPresenter(HomeWorkFragment instance,
      HomeWorkContract.HomeWorkPresenter presenter) {
    instance.presenter = presenter;
  }
}
