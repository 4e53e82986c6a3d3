/*
 * Supplies QuanPinFragment with the view-model factory and preferences helper it inherits. On each
 * injection it takes a value from each stored provider and passes it through the
 * BaseFragmentMembersInjector setters.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuanPinMembersInjector implements MembersInjector<QuanPinFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QuanPinMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Stores the providers by way of the constructor. No lookup happens until a fragment is
   * injected.
   */
  public static MembersInjector<QuanPinFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QuanPinMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(QuanPinFragment instance) {
    injectFields(instance);
  }

  /**
   * Both providers are called every time. Repeated injection may hand over new objects for
   * unscoped bindings.
   */
  public void injectFields(QuanPinFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
