/*
 * Fills the two dependency fields of a TypeWordInfoTestFragment, the view-model factory and the
 * preferences helper. The injector holds both providers, and injectMembers passes the fragment to
 * injectFields. injectFields hands each provider's value to BaseFragmentMembersInjector, so this
 * class has no setters of its own.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypeWordInfoTestFragmentMembersInjector implements MembersInjector<TypeWordInfoTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public TypeWordInfoTestFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Providers are kept unresolved; get is called only when a fragment is injected.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<TypeWordInfoTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new TypeWordInfoTestFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(TypeWordInfoTestFragment instance) {
    injectFields(instance);
  }

  /**
   * Each run fetches both values again, so injecting the same fragment twice replaces the first
   * values.
   */
  public void injectFields(TypeWordInfoTestFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
