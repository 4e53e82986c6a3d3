/*
 * Hands ClipPreviewFragment its inherited view-model factory and preferences helper. On each
 * injection it pulls a value from each stored provider and routes it through the shared
 * BaseFragmentMembersInjector setters.
 */
package com.zentanix.android.ui.mmcu;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClipPreviewMembersInjector implements MembersInjector<ClipPreviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ClipPreviewMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static shortcut for the constructor. The providers are only kept, not called, until injection.
   */
  public static MembersInjector<ClipPreviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ClipPreviewMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ClipPreviewFragment instance) {
    injectFields(instance);
  }

  /**
   * Queries both providers again on every call. Repeated injection sees fresh or shared values
   * according to each provider's binding.
   */
  public void injectFields(ClipPreviewFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
