/*
 * Dagger factory that builds a new TextbookDirectoryViewModel on every get() from the preferences
 * provider's current value. The static create() simply wraps that provider.
 */
package com.zentanix.android.vo.viewmodel;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextbookDirectoryViewModel_Factory implements Factory<TextbookDirectoryViewModel> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public TextbookDirectoryViewModel_Factory(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public TextbookDirectoryViewModel get() {
    // Delegates to createViewModel.
    return createViewModel();
  }

  public TextbookDirectoryViewModel createViewModel() {
    // The provider is resolved only here, at construction time of each view model.
    return new TextbookDirectoryViewModel(preferencesHelperProvider.get());
  }

  public static TextbookDirectoryViewModel_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new TextbookDirectoryViewModel_Factory(preferencesHelperProvider);
  }
}
