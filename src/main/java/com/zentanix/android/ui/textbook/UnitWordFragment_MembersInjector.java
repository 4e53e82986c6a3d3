/*
 * Injects a UnitWordFragment with five dependencies. The view-model factory and the preferences
 * helper are routed through BaseFragment_MembersInjector, while the ApiHelper, the DbHelper and
 * the AppDatabase are written by this class's static setters. The constructor or create stores the
 * five providers, and injectMembers is the only place that reads them, with one get each per call.
 * Injecting two fragments therefore asks every provider twice.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitWordFragment_MembersInjector implements MembersInjector<UnitWordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public UnitWordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<UnitWordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new UnitWordFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(UnitWordFragment instance) {
    // The steps run base fields, then apiHelper, dbHelper and appDatabase. If any provider throws,
    // the fields that follow keep their earlier values.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(UnitWordFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * dbHelper and appDatabase are separate fields filled from separate providers, and this class
   * does not link one to the other.
   */
  public static void injectDbHelper(UnitWordFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Assigns the field directly, so a null from appDatabaseProvider is stored without complaint.
   */
  public static void injectAppDatabase(UnitWordFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }
}
