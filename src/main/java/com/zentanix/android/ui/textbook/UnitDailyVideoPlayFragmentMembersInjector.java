/*
 * Fills the dependency fields of a UnitDailyVideoPlayFragment from four Dagger providers that the
 * injector keeps from construction. A caller gets an injector from create or the constructor, then
 * passes each fragment to injectMembers, which hands it to injectFields. injectFields first sets
 * the two fields every fragment base gets, through BaseFragmentMembersInjector, and then this
 * fragment's own ApiHelper and AppExecutors fields through the static setters.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitDailyVideoPlayFragmentMembersInjector implements MembersInjector<UnitDailyVideoPlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UnitDailyVideoPlayFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Providers are only stored here; none is asked for a value until injectFields runs, so
    // building the injector creates no dependency.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it gives the same result as calling the
   * constructor with the same four providers.
   */
  public static MembersInjector<UnitDailyVideoPlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new UnitDailyVideoPlayFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(UnitDailyVideoPlayFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get on every provider on each run, so injecting the same fragment twice asks each
   * provider again; whether that yields the same object depends on how the provider is bound.
   */
  public void injectFields(UnitDailyVideoPlayFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null apiHelper is stored as is and the
   * fragment field must be reachable from this package.
   */
  public static void setApiHelper(UnitDailyVideoPlayFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(UnitDailyVideoPlayFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
