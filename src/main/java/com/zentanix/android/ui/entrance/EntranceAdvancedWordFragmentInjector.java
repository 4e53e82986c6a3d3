/*
 * Fills the injectable fields of an EntranceAdvancedWordFragment from four providers kept for the
 * injector's lifetime. A caller builds the injector through create or the constructor, then calls
 * injectMembers for each fragment. injectFields asks every provider for one value and writes it
 * into the fragment. The view model factory and preferences helper go to
 * BaseFragmentMembersInjector, and this class sets the database and API helper fields itself.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceAdvancedWordFragmentInjector implements MembersInjector<EntranceAdvancedWordFragment> {
  /**
   * The providers are stored, not resolved. Each one is asked again on every injection, so whether
   * fragments share an instance depends on how the provider was bound.
   */
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public EntranceAdvancedWordFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<EntranceAdvancedWordFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<ApiHelper> apiHelperProvider) {
    return new EntranceAdvancedWordFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(EntranceAdvancedWordFragment instance) {
    injectFields(instance);
  }

  /**
   * Values are fetched and written one at a time in this order. If a provider throws, the fields
   * already set stay set and the rest keep their earlier values.
   */
  public void injectFields(EntranceAdvancedWordFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writes the field directly, so appDatabase must stay non-private and visible from this package.
   * The value is stored as given, with no null check.
   */
  public static void setAppDatabase(EntranceAdvancedWordFragment receiver, AppDatabase appDatabase) {
    receiver.appDatabase = appDatabase;
  }

  public static void setApiHelper(EntranceAdvancedWordFragment receiver, ApiHelper apiHelper) {
    receiver.apiHelper = apiHelper;
  }
}
