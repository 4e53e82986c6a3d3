/*
 * Fills an AddClassStudentByQrCodeFragment's dependencies under Dagger's MembersInjector contract.
 * The constructor or the create factory stores two providers. Each injectMembers call then takes
 * one value from each provider and passes it to the shared base-fragment setters. The fragment
 * must already exist; this class only populates it and never constructs it.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClassStudentByQrCodeFragmentInjector implements MembersInjector<AddClassStudentByQrCodeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AddClassStudentByQrCodeFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static entry point that returns the injector as the MembersInjector interface type and
   * forwards both providers unchanged.
   */
  public static MembersInjector<AddClassStudentByQrCodeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AddClassStudentByQrCodeFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(AddClassStudentByQrCodeFragment instance) {
    // Both providers are queried on every call with no caching here, so injecting twice asks them
    // twice; the view-model factory is set before the preferences helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
