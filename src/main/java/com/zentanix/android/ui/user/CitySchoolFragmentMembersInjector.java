/*
 * Wires five dependencies into a CitySchoolFragment. The view-model factory and preferences helper
 * go through BaseFragmentMembersInjector. The fragment's own apiHelper, dbHelper and presenter
 * fields are then filled through the static setters. Each provider is queried once per
 * injectMembers call, in the order written, and the injector caches nothing, so injecting two
 * fragments asks every provider twice.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitySchoolFragmentMembersInjector implements MembersInjector<CitySchoolFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Supplies the SchoolListPresenterContract object that injectFactory stores in the fragment's
   * presenter field.
   */
  private final Provider<SchoolListContract.SchoolListPresenterContract> factoryProvider;

  public CitySchoolFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<SchoolListContract.SchoolListPresenterContract> factoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CitySchoolFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<SchoolListContract.SchoolListPresenterContract> factoryProvider) {
    return new CitySchoolFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, factoryProvider);
  }

  @Override
  public void injectMembers(CitySchoolFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment's own fields follow the base-class ones; a provider that throws here leaves the
    // earlier fields set and the later ones unchanged.
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    // The presenter is set last, so when it is assigned, apiHelper and dbHelper already hold this
    // call's values.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectApiHelper(CitySchoolFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(CitySchoolFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Puts the given object into the presenter field, overwriting any earlier one, with no null
   * check.
   */
  public static void injectFactory(CitySchoolFragment instance,
      SchoolListContract.SchoolListPresenterContract factory) {
    instance.presenter = factory;
  }
}
