/*
 * Fills six dependency fields of a UnitWordFragment: the view-model factory and preferences helper
 * that go through BaseFragmentMembersInjector, plus ApiHelper, DbHelper, AppDatabase and
 * AppExecutors set by this class. The providers are held from construction, and nothing is
 * resolved until injectMembers passes the fragment to injectFields. Each static setter writes one
 * fragment field; the database setter targets a field named database rather than appDatabase.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitWordFragmentMembersInjector implements MembersInjector<UnitWordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The six providers must be passed in this order, because create and any caller match them by
   * position, not by type name; two parameters of the same type would be easy to swap, but here
   * each type appears once.
   */
  public UnitWordFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it builds a new injector around the
   * same six providers the constructor takes.
   */
  public static MembersInjector<UnitWordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new UnitWordFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(UnitWordFragment instance) {
    injectFields(instance);
  }

  /**
   * Base-class fields are set before this fragment's own four, and each provider's get is called
   * anew on every run, so the fragment receives whatever each binding returns at that moment.
   */
  public void injectFields(UnitWordFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(UnitWordFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Plain field write with no null check; a null dbHelper is stored as is.
   */
  public static void setDbHelper(UnitWordFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * The parameter is named appDatabase, but the value lands in the fragment field named database,
   * so renaming either side means changing this line too.
   */
  public static void setAppDatabase(UnitWordFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void setAppExecutors(UnitWordFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
