/*
 * Injects four dependencies into an IpaFragment: the constructor saves providers, and
 * injectMembers resolves each one and stores the result in the fragment. Two of them are handed to
 * BaseFragmentMembersInjector's static setters; the other two are assigned here.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IpaFragmentMembersInjector implements MembersInjector<IpaFragment> {
  /**
   * Final and set only once; each injectMembers call resolves them again rather than reusing a
   * value.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public IpaFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<IpaFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new IpaFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(IpaFragment instance) {
    // The BaseFragmentMembersInjector calls run first; a provider that throws from get() leaves
    // the later fields of the fragment unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Direct field write with no null check: a null apiHelper is stored as given, a null instance
   * throws NullPointerException.
   */
  public static void injectApiHelper(IpaFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Usable on its own to set only the executors, leaving the other fields untouched.
   */
  public static void injectAppExecutors(IpaFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
