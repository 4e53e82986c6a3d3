/*
 * Supplies four dependencies to PaperWorkCorrectFragment under Dagger's MembersInjector contract.
 * The constructor or create captures the providers. Each injectMembers call reads them once: the
 * view-model factory and preferences helper go to the shared base-fragment setters, and the API
 * helper and executors are assigned to the fragment's own fields. The two static setters write one
 * such field each from a value the caller passes, without using any provider.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaperWorkCorrectFragmentInjector implements MembersInjector<PaperWorkCorrectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public PaperWorkCorrectFragmentInjector(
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
   * Parameter order matches the constructor: view-model factory, preferences, API helper,
   * executors.
   */
  public static MembersInjector<PaperWorkCorrectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new PaperWorkCorrectFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(PaperWorkCorrectFragment instance) {
    // The inherited pair is set first through the shared base-fragment helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Direct assignment depends on these fields being visible in this package, which the static
    // setters below also rely on.
    instance.apiHelper = apiHelperProvider.get();
    instance.appExecutors = appExecutorsProvider.get();
  }

  /**
   * Writes only the API helper field.
   */
  public static void setApiHelper(PaperWorkCorrectFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(PaperWorkCorrectFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
