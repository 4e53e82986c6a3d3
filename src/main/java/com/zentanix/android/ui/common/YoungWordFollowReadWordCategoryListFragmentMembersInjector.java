/*
 * Injects the dependencies of YoungWordFollowReadWordCategoryListFragment as a Dagger
 * MembersInjector. These are the view-model factory and preferences helper it inherits from
 * BaseFragment, plus an ApiHelper, AppExecutors and a DbHelper. injectMembers passes the fragment
 * to injectFields, which fetches one value from each provider per call and stores it. The
 * inherited pair goes through BaseFragmentMembersInjector's static setters, and the other three
 * through the static setters here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungWordFollowReadWordCategoryListFragmentMembersInjector implements MembersInjector<YoungWordFollowReadWordCategoryListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungWordFollowReadWordCategoryListFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // Providers are held as given. A null one is not caught here and fails on its first get inside
    // injectFields.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<YoungWordFollowReadWordCategoryListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // Static entry equivalent to the constructor. The parameter types all differ, so arguments
    // given in the wrong order do not compile.
    return new YoungWordFollowReadWordCategoryListFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungWordFollowReadWordCategoryListFragment instance) {
    injectFields(instance);
  }

  /**
   * Every call repeats all five gets, so whether the fragment receives shared or new objects
   * depends on the providers' bindings. A throwing get leaves the fields before it set and those
   * after it unchanged.
   */
  public void injectFields(YoungWordFollowReadWordCategoryListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  public static void setApiHelper(YoungWordFollowReadWordCategoryListFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungWordFollowReadWordCategoryListFragment instance,
      AppExecutors appExecutors) {
    // Overwrites the fragment's appExecutors field with no null check.
    instance.appExecutors = appExecutors;
  }

  public static void setDbHelper(YoungWordFollowReadWordCategoryListFragment instance,
      DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
