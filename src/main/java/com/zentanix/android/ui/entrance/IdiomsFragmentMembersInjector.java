/*
 * Injects an IdiomsFragment: the two inherited fields through BaseFragmentMembersInjector, then an
 * ApiHelper and AppExecutors through this class's static setters. Four Providers are stored at
 * construction and resolved only inside injectMembers, once each per call, in the order they are
 * declared.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdiomsFragmentMembersInjector implements MembersInjector<IdiomsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Held unresolved like the others; no provider value is fetched until injectMembers runs.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public IdiomsFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<IdiomsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
      // The arguments pass through positionally; each Provider has its own type argument, so a
      // wrong order does not compile.
      return new IdiomsFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(IdiomsFragment instance) {  
    // The inherited fields are set before the API helper and the executors, and no value is
    // checked for null.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Public static so one field can be set without a full injection; the direct write needs
   * apiHelper visible from this package.
   */
  public static void setApiHelper(IdiomsFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  /**
   * Calling this again simply replaces the fragment's executors with the new object.
   */
  public static void setAppExecutors(IdiomsFragment instance, AppExecutors appExecutors) {  
    instance.appExecutors = appExecutors;
  }
}
