/*
 * Injects a BookUnitWordListFragment with a view model factory, preferences, an AppDatabase and an
 * API helper. The four providers are held from construction and read only in injectFragment. That
 * method routes the first two through BaseFragmentMembersInjector's setters and the other two
 * through this class's static setters.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitWordListFragmentMembersInjector implements MembersInjector<BookUnitWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppDatabase> appDatabase;

  private final Provider<ApiHelper> apiHelper;

  public BookUnitWordListFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<BookUnitWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppDatabase> appDatabase,
      Provider<ApiHelper> apiHelper) {
    return new BookUnitWordListFragmentMembersInjector(viewModelFactory, preferencesHelper, appDatabase, apiHelper);
  }

  @Override
  public void injectMembers(BookUnitWordListFragment instance) {
    injectFragment(instance);
  }

  /**
   * Assignment order is the base fields, then the database, then the API helper. If a provider
   * throws, everything before it is already on the fragment.
   */
  public void injectFragment(BookUnitWordListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppDatabase(instance, appDatabase.get());
    setApiHelper(instance, apiHelper.get());
  }

  /**
   * The AppDatabase goes into the fragment field named database, not appDatabase, so renaming that
   * field means changing this assignment too.
   */
  public static void setAppDatabase(BookUnitWordListFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void setApiHelper(BookUnitWordListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
