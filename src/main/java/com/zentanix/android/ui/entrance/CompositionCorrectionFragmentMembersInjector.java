/*
 * Injects a CompositionCorrectionFragment from three providers. The view-model factory and
 * PreferencesHelper go through the shared setters in BaseFragmentMembersInjector, imported from
 * the common package. The ApiHelper then goes through this class's injectApiHelper.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompositionCorrectionFragmentMembersInjector implements MembersInjector<CompositionCorrectionFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Only stores the providers; their get() runs later, once per injectMembers call.
   */
  public CompositionCorrectionFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<CompositionCorrectionFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new CompositionCorrectionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(CompositionCorrectionFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The ApiHelper is fetched after both base fields are set. If this provider fails, those two
    // fields stay written and apiHelper is left untouched.
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Can be called without an injector. It assigns the given helper, null included, directly to the
   * fragment's field.
   */
  public static void injectApiHelper(CompositionCorrectionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
