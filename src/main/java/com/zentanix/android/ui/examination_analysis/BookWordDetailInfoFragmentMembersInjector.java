/*
 * Injects a BookWordDetailInfoFragment with its two inherited fields plus an ApiHelper,
 * AppExecutors and AppDatabase. The five Providers are stored at construction and resolved only in
 * injectMembers, once each per call. Inherited fields go through BaseFragmentMembersInjector; the
 * other three go through this class's public static setters, which assign the fragment's fields
 * directly.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookWordDetailInfoFragmentMembersInjector implements MembersInjector<BookWordDetailInfoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Unlike the sibling entrance injectors, the database provider comes last here, after the API
   * helper and executors.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public BookWordDetailInfoFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<BookWordDetailInfoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {  
      // The arguments pass through positionally; because their Provider types all differ, a
      // misordered call is rejected at compile time.
      return new BookWordDetailInfoFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(BookWordDetailInfoFragment instance) {  
    // The inherited fields are set first, then the API helper, executors and database; nothing
    // checks the provided values for null.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
  }

  /**
   * Public static so other code in the package can set this single field.
   */
  public static void setApiHelper(BookWordDetailInfoFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(BookWordDetailInfoFragment instance, AppExecutors appExecutors) {  
    instance.appExecutors = appExecutors;
  }

  /**
   * The AppDatabase is written to the field named database, which must be visible from this
   * package.
   */
  public static void setAppDatabase(BookWordDetailInfoFragment instance, AppDatabase appDatabase) {  
    instance.database = appDatabase;
  }
}
