/*
 * Sets the four dependency fields of a BookUnitWordThumbnailFragment. The two shared with
 * BaseFragment, the view-model factory and preferences helper, go through
 * BaseFragment_MembersInjector's setters. The API helper and executors are assigned by this
 * class's own static methods. Providers are kept in final fields, set by the constructor or
 * create, and are asked for values only inside injectMembers.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitWordThumbnailFragment_MembersInjector implements MembersInjector<BookUnitWordThumbnailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BookUnitWordThumbnailFragment_MembersInjector(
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
   * Does the same as calling the constructor, but hands callers the object typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<BookUnitWordThumbnailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitWordThumbnailFragment_MembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(BookUnitWordThumbnailFragment instance) {
    // Passing this fragment where a BaseFragment is expected relies on the fragment extending
    // BaseFragment; the base fields are filled before the subclass's own.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(BookUnitWordThumbnailFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Assigns the field directly with no null check, so a null value simply replaces it, while a
   * null instance throws NullPointerException.
   */
  public static void injectAppExecutors(BookUnitWordThumbnailFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
