/*
 * Populates the nested PaperWorkCorrectFragment.MediaHandCorrectFragment through Dagger's
 * MembersInjector. It stores a view-model factory provider and a preferences provider. On each
 * injectMembers call it passes one value from each to the shared base-fragment setters. It assigns
 * no fields of the nested fragment itself.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaHandCorrectFragmentInjector
    implements MembersInjector<PaperWorkCorrectFragment.MediaHandCorrectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MediaHandCorrectFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Returns a fresh injector built from the two providers, typed as the MembersInjector interface.
   */
  public static MembersInjector<PaperWorkCorrectFragment.MediaHandCorrectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MediaHandCorrectFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PaperWorkCorrectFragment.MediaHandCorrectFragment instance) {
    // Both values are requested anew on every call, the view-model factory first and then the
    // preferences helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
