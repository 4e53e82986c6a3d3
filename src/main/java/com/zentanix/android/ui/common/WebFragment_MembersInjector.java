/*
 * Sets a WebFragment's three injected fields. The view-model factory and preferences helper, which
 * it shares with BaseFragment, are set through BaseFragment_MembersInjector, and the
 * MineContract.MinePresenter held by this fragment is set here. injectMembers draws one value per
 * provider and writes them in that order.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.user.mine.MineContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<MineContract.MinePresenter> minePresenterProvider;

  /**
   * Providers are stored unchecked; a null one surfaces as a NullPointerException at the first
   * injectMembers call, not here.
   */
  public WebFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.minePresenterProvider = minePresenterProvider;
  }

  public static MembersInjector<WebFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider) {
    return new WebFragment_MembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, minePresenterProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The presenter comes from the same kind of provider that MainActivity's injector uses, but
    // whether both receive one shared instance depends on the provider, not on this code.
    injectMinePresenter(instance, minePresenterProvider.get());
  }

  public static void injectMinePresenter(WebFragment instance,
      MineContract.MinePresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }
}
