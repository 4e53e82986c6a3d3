/*
 * Sets the dependency fields of an existing EntranceAdvancedWordFragment for Dagger. It keeps four
 * Providers and, in injectMembers, takes one value from each. The view model factory and
 * preferences helper go to the inherited fields through BaseFragment_MembersInjector. The database
 * and API helper go to the fragment's own fields through this class's static setters.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceAdvancedWordFragment_MembersInjector implements MembersInjector<EntranceAdvancedWordFragment> {
  /**
   * Providers are stored unread, so building the injector creates no dependency, and a null
   * provider fails only later, inside injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceAdvancedWordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceAdvancedWordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new EntranceAdvancedWordFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(EntranceAdvancedWordFragment instance) {
      // Inherited fields are filled before the fragment's own; if a get() throws, the fields
      // already assigned stay set and the later ones stay unassigned.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so one field can be set without an injector; the direct write means the fragment's
   * appDatabase field cannot be private.
   */
  public static void injectAppDatabase(EntranceAdvancedWordFragment instance,
      AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectApiHelper(EntranceAdvancedWordFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
