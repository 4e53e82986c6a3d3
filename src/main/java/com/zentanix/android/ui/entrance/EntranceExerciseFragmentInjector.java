/*
 * Supplies an EntranceExerciseFragment with its view model factory, preferences helper and API
 * helper. create and the constructor only save the providers, and nothing is resolved until
 * injectMembers runs. injectMembers forwards to injectFields, which pulls one value from each
 * provider and writes it into the fragment, the first two through BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceExerciseFragmentInjector implements MembersInjector<EntranceExerciseFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceExerciseFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceExerciseFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new EntranceExerciseFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(EntranceExerciseFragment instance) {
    injectFields(instance);
  }

  /**
   * The API helper is set last, so if either base provider throws, apiHelper keeps whatever it
   * held before.
   */
  public void injectFields(EntranceExerciseFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static and public, so it can be called without an injector instance. It writes apiHelper
   * directly, which needs that field to be visible from this package.
   */
  public static void setApiHelper(EntranceExerciseFragment receiver, ApiHelper apiHelper) {
    receiver.apiHelper = apiHelper;
  }
}
