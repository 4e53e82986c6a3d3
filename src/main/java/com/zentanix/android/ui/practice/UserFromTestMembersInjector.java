/*
 * Injects UserFromTestFragment with the view-model factory and preferences helper from its base
 * fragment, plus an AppExecutors and an ApiHelper of its own. All four providers are kept from
 * construction. On injection the base pair goes through BaseFragmentMembersInjector, and the other
 * two are assigned straight into the fragment's fields.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFromTestMembersInjector implements MembersInjector<UserFromTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Providers are only stored here. None is called until injectFields runs.
   */
  public UserFromTestMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<UserFromTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new UserFromTestMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(UserFromTestFragment instance) {
    injectFields(instance);
  }

  /**
   * Sets the base members first, then appExecutors and apiHelper, asking each provider once per
   * call. A repeat injection may replace these with other objects if the bindings are unscoped.
   */
  public void injectFields(UserFromTestFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writes appExecutors directly, so the field must be non-private and visible from this package.
   * A null instance throws NullPointerException.
   */
  public static void injectAppExecutors(UserFromTestFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Direct write of apiHelper, under the same access rule as injectAppExecutors.
   */
  public static void injectApiHelper(UserFromTestFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
