/*
 * Injects a UnitDailyVideoPlayFragment with a view-model factory, a preferences helper, an
 * ApiHelper and AppExecutors, taken from providers fixed at construction. injectMembers sends the
 * first two to BaseFragment_MembersInjector. The last two go to the two static setters here, which
 * assign the fragment's fields directly.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitDailyVideoPlayFragment_MembersInjector implements MembersInjector<UnitDailyVideoPlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UnitDailyVideoPlayFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<UnitDailyVideoPlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new UnitDailyVideoPlayFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(UnitDailyVideoPlayFragment instance) {
    // Arguments are evaluated left to right, so each provider's get runs just before its own
    // assignment. A failure in apiHelperProvider, for instance, leaves both apiHelper and
    // appExecutors unset.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Static, so a single field can be set without building the other providers. For this to
   * compile, the apiHelper field must not be made private.
   */
  public static void injectApiHelper(UnitDailyVideoPlayFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Stores whatever it is given, null included.
   */
  public static void injectAppExecutors(UnitDailyVideoPlayFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
