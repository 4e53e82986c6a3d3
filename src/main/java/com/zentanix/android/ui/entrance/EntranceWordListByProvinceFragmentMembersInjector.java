/*
 * Fills the dependency fields of an EntranceWordListByProvinceFragment through Dagger's
 * MembersInjector interface. Five javax.inject Providers are stored when the injector is built,
 * either directly or through create, and none is resolved until injectMembers runs. That method
 * passes the view-model factory and preferences helper to BaseFragmentMembersInjector's static
 * setters for the inherited fields. It then uses this class's own static setters for the
 * executors, database and API helper fields.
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

public final class EntranceWordListByProvinceFragmentMembersInjector implements MembersInjector<EntranceWordListByProvinceFragment> {
  /**
   * Each provider is only held here; every call to injectMembers calls get() once on each of the
   * five, so reusing one injector for several fragments asks the providers again each time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceWordListByProvinceFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceWordListByProvinceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {  
      // Arguments pass through in the same positions; because every Provider has a different type
      // argument, putting two of them in the wrong slots fails to compile instead of injecting the
      // wrong object.
      return new EntranceWordListByProvinceFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(EntranceWordListByProvinceFragment instance) {  
    // Inherited fields are set before the fragment's own three, and no value is checked for null,
    // so whatever a provider returns is stored as is.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Public and static so other code in this package can set this one field without running the
   * whole injection.
   */
  public static void setAppExecutors(
      EntranceWordListByProvinceFragment instance, AppExecutors appExecutors) {  
    instance.appExecutors = appExecutors;
  }

  public static void setAppDatabase(
      EntranceWordListByProvinceFragment instance, AppDatabase appDatabase) {  
    // The AppDatabase lands in the field named database; direct assignment means that field must
    // be visible from this package.
    instance.database = appDatabase;
  }

  public static void setApiHelper(
      EntranceWordListByProvinceFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }
}
