/*
 * Fills the injected fields of a BookUnitScenesFragment. The base-fragment fields, the ViewModel
 * factory and preferences helper, go through the base injector's static helpers. Unlike its
 * sibling fragments, this one receives an ApiHelper and AppExecutors directly instead of a
 * presenter. injectMembers casts its Object argument and delegates to injectFragment, which reads
 * each of the four providers once.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitScenesFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitScenesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // A mismatched argument throws ClassCastException here, before any provider is called.
    injectFragment((BookUnitScenesFragment) instance);
  }

  public static MembersInjector<BookUnitScenesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitScenesFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  public void injectFragment(BookUnitScenesFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // No presenter is injected into this fragment. It gets the API helper and executors as plain
    // fields, each assigned by the static setters below.
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes the field directly, so apiHelper in BookUnitScenesFragment must not be private; the
   * same holds for appExecutors in the setter that follows.
   */
  public static void setApiHelper(BookUnitScenesFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(BookUnitScenesFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
