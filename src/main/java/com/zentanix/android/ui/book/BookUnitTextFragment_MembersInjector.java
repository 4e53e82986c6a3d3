/*
 * Fills the injectable fields of a BookUnitTextFragment from four providers it holds from
 * construction. injectMembers first passes the view-model factory and preferences helper to
 * BaseFragment_MembersInjector's static setters, which write the fields declared on the base
 * class. It then writes the API helper and executors declared on this fragment, so base-class
 * fields are set before the subclass's own. The static inject methods can also be called on their
 * own to set one field without any provider.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitTextFragment_MembersInjector implements MembersInjector<BookUnitTextFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Stores the providers without checking them; a null provider fails only later, when
   * injectMembers calls get on it.
   */
  public BookUnitTextFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<BookUnitTextFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookUnitTextFragment_MembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(BookUnitTextFragment instance) {
    // Each injectMembers call does one get per provider, so injecting the same fragment twice asks
    // every provider again and overwrites the fields.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(BookUnitTextFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(BookUnitTextFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
