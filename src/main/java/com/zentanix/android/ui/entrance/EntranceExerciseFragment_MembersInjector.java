/*
 * Injects an EntranceExerciseFragment. The inherited view model factory and preferences helper are
 * set through BaseFragment_MembersInjector, then the fragment's own ApiHelper is set through
 * injectApiHelper. Each value is fetched from its Provider at the moment injectMembers runs.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceExerciseFragment_MembersInjector implements MembersInjector<EntranceExerciseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Read only inside injectMembers; a null provider would surface there as a NullPointerException,
   * not at construction.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceExerciseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceExerciseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new EntranceExerciseFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  /**
   * Base-class fields come first, then apiHelper; a get() that throws leaves the later fields
   * unassigned.
   */
  @Override
  public void injectMembers(EntranceExerciseFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so the ApiHelper can be set without an injector; the direct write requires the field to
   * be non-private.
   */
  public static void injectApiHelper(EntranceExerciseFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
