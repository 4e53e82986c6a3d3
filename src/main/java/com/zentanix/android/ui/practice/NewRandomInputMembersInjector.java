/*
 * Sets the two base-fragment members of NewRandomInputFragment, the view-model factory and the
 * preferences helper. On each injection it asks each held provider for a value and passes it to
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewRandomInputMembersInjector implements MembersInjector<NewRandomInputFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public NewRandomInputMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Wraps the constructor. Neither provider is called here, so dependencies are looked up only
   * when injectMembers runs.
   */
  public static MembersInjector<NewRandomInputFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new NewRandomInputMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(NewRandomInputFragment instance) {
    injectFields(instance);
  }

  /**
   * Asks both providers on each call. A second injection may receive new objects if the bindings
   * are unscoped.
   */
  public void injectFields(NewRandomInputFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
