/*
 * Supplies a TeacherAuthFragment with a view-model factory and preferences helper, set through
 * BaseFragmentMembersInjector, and an ApiHelper written straight into its apiHelper field.
 * Providers are kept from construction and asked for a value each time injectMembers runs, so the
 * injector itself holds no dependency objects.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherAuthFragmentMembersInjector implements MembersInjector<TeacherAuthFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public TeacherAuthFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<TeacherAuthFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new TeacherAuthFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TeacherAuthFragment instance) {
    // Base-fragment fields are set first; a provider that throws leaves earlier assignments in
    // place and skips the ApiHelper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Can be used alone to put a given ApiHelper into the fragment; it replaces any earlier value
   * and stores a null unchanged.
   */
  public static void injectApiHelper(TeacherAuthFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
