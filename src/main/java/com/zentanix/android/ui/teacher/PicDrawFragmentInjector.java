/*
 * Gives a PicDrawFragment its four dependencies through Dagger's MembersInjector. The executors
 * provider precedes the API helper provider throughout: in the fields, in the constructor and
 * create arguments, and in the injection order. Since the two types differ, the compiler rejects
 * swapped arguments. injectMembers routes two values through the shared base-fragment setters and
 * assigns the other two directly. The static setters each replace one of those direct fields.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicDrawFragmentInjector implements MembersInjector<PicDrawFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public PicDrawFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Executors must be passed before the API helper, matching the constructor.
   */
  public static MembersInjector<PicDrawFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new PicDrawFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PicDrawFragment instance) {
    // Inherited dependencies first, through the shared setters; then the fragment's own fields.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // These assignments compile only while the fields stay reachable from this package.
    instance.appExecutors = appExecutorsProvider.get();
    instance.apiHelper = apiHelperProvider.get();
  }

  public static void setAppExecutors(PicDrawFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Replaces only the API helper on the given fragment.
   */
  public static void setApiHelper(PicDrawFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
