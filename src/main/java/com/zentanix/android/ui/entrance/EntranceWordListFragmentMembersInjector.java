/*
 * Fills the dependency fields of an EntranceWordListFragment through Dagger's MembersInjector
 * interface. The constructor, or create, stores five Providers without resolving them.
 * injectMembers first sets the inherited view-model factory and preferences helper through
 * BaseFragmentMembersInjector. It then calls this class's setters for the database, API helper and
 * executors, in that order, each writing straight into a fragment field.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceWordListFragmentMembersInjector implements MembersInjector<EntranceWordListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * None of these providers is asked for a value at construction; get() runs once per provider on
   * every injectMembers call.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public EntranceWordListFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<EntranceWordListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
      // The parameter order here (database, API helper, executors) differs from the sibling
      // province injector, but the distinct Provider types make a mismatched call a compile error.
      return new EntranceWordListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(EntranceWordListFragment instance) {  
    // The base-class setters are reused here so the inherited fields are filled the same way for
    // every fragment; provided values are stored without a null check.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setAppDatabase(
      EntranceWordListFragment instance, AppDatabase appDatabase) {  
    // The AppDatabase is written to the field named database, so the setter depends on that field
    // being visible from this package.
    instance.database = appDatabase;
  }

  public static void setApiHelper(
      EntranceWordListFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(
      EntranceWordListFragment instance, AppExecutors appExecutors) {  
    // Each setter overwrites its field, so calling injectMembers twice replaces the earlier
    // objects with freshly provided ones.
    instance.appExecutors = appExecutors;
  }
}
