/*
 * Fills QRCodeScannerFragment's only injected fields as a Dagger MembersInjector: the
 * ViewModelProvider.Factory and PreferencesHelper it inherits from BaseFragment. injectMembers
 * forwards to injectFields, which draws one value per provider per call and writes it through
 * BaseFragmentMembersInjector's static setters. The class therefore has no setters of its own.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeScannerFragmentMembersInjector implements MembersInjector<QRCodeScannerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QRCodeScannerFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<QRCodeScannerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QRCodeScannerFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(QRCodeScannerFragment instance) {
    injectFields(instance);
  }

  public void injectFields(QRCodeScannerFragment instance) {
    // The factory is fetched and set before the preferences helper. If the second get throws, only
    // the factory is assigned.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
