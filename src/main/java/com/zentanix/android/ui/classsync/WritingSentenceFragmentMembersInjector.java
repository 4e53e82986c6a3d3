/*
 * Sets up a WritingSentenceFragment's four dependencies after it is created. The injector keeps
 * providers from its constructor, and injectMembers pulls a value from each, delegating the
 * view-model factory and preferences helper to BaseFragmentMembersInjector before assigning the
 * API helper and executors through its own static setters.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingSentenceFragmentMembersInjector implements MembersInjector<WritingSentenceFragment> {
  /**
   * One provider per target dependency; each is queried anew on every injectMembers call.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public WritingSentenceFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Builds the injector with the constructor's exact argument order.
   */
  public static MembersInjector<WritingSentenceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new WritingSentenceFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(WritingSentenceFragment instance) {
    // The BaseFragmentMembersInjector calls go first; a get() that throws leaves every later field
    // unassigned.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Direct write into the fragment, so the field must stay accessible from this package; no null
   * check is made on either argument.
   */
  public static void injectApiHelper(WritingSentenceFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Callable on its own to set only the executors.
   */
  public static void injectAppExecutors(WritingSentenceFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
