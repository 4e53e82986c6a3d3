/*
 * Injects the nested PaperWorkCorrectFragment.AutoCorrectFragment through Dagger's
 * MembersInjector. Two providers are captured once and read again on every injectMembers call.
 * Each value goes through the shared base-fragment setters, because this nested fragment gets no
 * fields of its own from this class.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoCorrectFragmentInjector
    implements MembersInjector<PaperWorkCorrectFragment.AutoCorrectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AutoCorrectFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Forwards both providers to the constructor and returns the result as the MembersInjector
   * interface.
   */
  public static MembersInjector<PaperWorkCorrectFragment.AutoCorrectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AutoCorrectFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PaperWorkCorrectFragment.AutoCorrectFragment instance) {
    // Each injection takes fresh values from the providers, setting the view-model factory first
    // and the preferences helper second.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
