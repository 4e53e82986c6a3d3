/*
 * Supplies ClassDataFragment with the two members it inherits from its base fragment, a
 * ViewModelProvider.Factory and a PreferencesHelper. The providers are stored when the injector is
 * built. Each injection asks both of them for a value and passes it to the
 * BaseFragmentMembersInjector setters.
 */
package com.zentanix.android.ui.mmcu;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassDataMembersInjector implements MembersInjector<ClassDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ClassDataMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored here and not yet called, so nothing is
   * resolved until a fragment is injected.
   */
  public static MembersInjector<ClassDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ClassDataMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ClassDataFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get() on both providers on every run, so injecting the same fragment twice asks twice.
   * Whether the same objects come back depends on how the providers are bound.
   */
  public void injectFields(ClassDataFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
