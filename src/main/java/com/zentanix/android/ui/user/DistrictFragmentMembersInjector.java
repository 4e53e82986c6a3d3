/*
 * Injects a DistrictFragment with a view-model factory, preferences helper, ApiHelper, DbHelper
 * and a SchoolListPresenterContract. The first two are set through BaseFragmentMembersInjector.
 * The remaining three are written into the fragment's apiHelper, dbHelper and presenter fields
 * through the static setters. Providers are kept from construction and queried once per
 * injectMembers call, in the order written, with no caching between calls.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistrictFragmentMembersInjector implements MembersInjector<DistrictFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Source of the SchoolListPresenterContract that injectFactory writes into the fragment's
   * presenter field.
   */
  private final Provider<SchoolListContract.SchoolListPresenterContract> factoryProvider;

  public DistrictFragmentMembersInjector(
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

  public static MembersInjector<DistrictFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<SchoolListContract.SchoolListPresenterContract> factoryProvider) {
    return new DistrictFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, factoryProvider);
  }

  @Override
  public void injectMembers(DistrictFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Runs after the base-fragment setters; an exception from any provider stops the sequence,
    // leaving earlier fields set and later ones as they were.
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    // The presenter comes last, after both helpers have been stored for this call.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectApiHelper(DistrictFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(DistrictFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Overwrites the fragment's presenter field with the given object, with no null check; calling
   * it again replaces the earlier value.
   */
  public static void injectFactory(DistrictFragment instance,
      SchoolListContract.SchoolListPresenterContract factory) {
    instance.presenter = factory;
  }
}
