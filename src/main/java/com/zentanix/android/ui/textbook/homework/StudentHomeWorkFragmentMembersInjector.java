/*
 * Fills the two dependency fields of a StudentHomeWorkFragment, the view-model factory and the
 * preferences helper. The injector keeps both providers, and injectMembers passes the fragment to
 * injectFields. injectFields hands each provider's value to BaseFragmentMembersInjector, so this
 * class adds no setters of its own.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentHomeWorkFragmentMembersInjector implements MembersInjector<StudentHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public StudentHomeWorkFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Providers are stored without calling get; values are fetched only during injection.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<StudentHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new StudentHomeWorkFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(StudentHomeWorkFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call asks both providers again, so a repeated injection overwrites the fragment's earlier
   * values.
   */
  public void injectFields(StudentHomeWorkFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
