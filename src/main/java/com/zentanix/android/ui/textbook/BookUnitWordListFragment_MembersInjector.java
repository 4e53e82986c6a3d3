/*
 * Sets the dependencies of a BookUnitWordListFragment after it has been created. injectMembers
 * pulls one value from each of four providers held since construction. It passes the view-model
 * factory and the preferences helper to BaseFragment_MembersInjector, and writes the AppDatabase
 * and the ApiHelper straight into the fragment's fields. The two static inject methods can also be
 * called on their own to set a single field.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitWordListFragment_MembersInjector implements MembersInjector<BookUnitWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public BookUnitWordListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<BookUnitWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new BookUnitWordListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(BookUnitWordListFragment instance) {
    // Base-class fields are set before the fragment's own fields. Providers are asked in the order
    // written, so an exception from one leaves the fields after it unset.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writes the field directly, so appDatabase must stay visible within this package; making it
   * private would stop this class compiling.
   */
  public static void injectAppDatabase(BookUnitWordListFragment instance,
      AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectApiHelper(BookUnitWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
