/*
 * Gives a UnitMicroLessonPlayFragment its view-model factory, preferences helper, API helper and
 * executors. Values come from providers captured at construction and are drawn only when
 * injectMembers runs, in a fixed order. The two base-class fields go through
 * BaseFragment_MembersInjector, then the two fields declared on this fragment go through the local
 * setters. Fields are assigned directly rather than through methods on the fragment, so they must
 * stay accessible from these classes' packages.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitMicroLessonPlayFragment_MembersInjector implements MembersInjector<UnitMicroLessonPlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UnitMicroLessonPlayFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // The constructor only keeps references; no provider is invoked until injection time, so
    // constructing this object triggers no provider lookups.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<UnitMicroLessonPlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new UnitMicroLessonPlayFragment_MembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(UnitMicroLessonPlayFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Trace for one call: get on viewModelFactoryProvider, preferencesHelperProvider,
    // apiHelperProvider, then appExecutorsProvider, each once, with each result written straight
    // to the fragment.
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(UnitMicroLessonPlayFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(UnitMicroLessonPlayFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
