/*
 * Sets the dependencies of an EntranceWordListByProvinceFragment from one value of each of four
 * Providers. The view model factory and preferences helper go to inherited fields through
 * BaseFragment_MembersInjector. The AppDatabase and ApiHelper go to the fragment's own fields
 * through the static setters below.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceWordListByProvinceFragment_MembersInjector implements MembersInjector<EntranceWordListByProvinceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Nothing is fetched from these providers until injectMembers runs, and each call then asks each
   * provider once.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceWordListByProvinceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceWordListByProvinceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new EntranceWordListByProvinceFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  /**
   * If a get() throws midway, the fields assigned before it remain set and the ones after it keep
   * their previous values.
   */
  @Override
  public void injectMembers(EntranceWordListByProvinceFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so the database can be set alone without an injector; the direct field write means
   * appDatabase must be non-private.
   */
  public static void injectAppDatabase(EntranceWordListByProvinceFragment instance,
      AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Same pattern for apiHelper; nothing checks for null, so a null argument is stored as is.
   */
  public static void injectApiHelper(EntranceWordListByProvinceFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
