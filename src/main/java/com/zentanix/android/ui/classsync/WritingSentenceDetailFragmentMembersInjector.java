/*
 * Injects a WritingSentenceDetailFragment with only a view-model factory and a preferences helper,
 * resolving each provider when injectMembers runs and passing the value to
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingSentenceDetailFragmentMembersInjector implements MembersInjector<WritingSentenceDetailFragment> {
  /**
   * Providers are stored unresolved; get() is called on both for every injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WritingSentenceDetailFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WritingSentenceDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WritingSentenceDetailFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WritingSentenceDetailFragment instance) {
    // These two setter calls are the whole injection; calling get() on a null provider throws
    // NullPointerException.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
