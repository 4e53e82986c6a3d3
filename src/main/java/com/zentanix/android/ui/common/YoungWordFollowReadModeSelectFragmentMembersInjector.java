/*
 * Fills the five injected fields of YoungWordFollowReadModeSelectFragment as a Dagger
 * MembersInjector. Construction only stores the providers. Each injectMembers call runs
 * injectFields, which reads every provider once and assigns the results. The factory and
 * preferences helper go through BaseFragmentMembersInjector's static setters into the inherited
 * BaseFragment fields. ApiHelper, AppExecutors and DbHelper go through the static setters here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungWordFollowReadModeSelectFragmentMembersInjector implements MembersInjector<YoungWordFollowReadModeSelectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public YoungWordFollowReadModeSelectFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // No null checks are made. A null provider shows up only as a NullPointerException during
    // injection, not at construction.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<YoungWordFollowReadModeSelectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider) {
    // Same order as the constructor. Every provider has its own type argument, so mixing two up
    // fails to compile.
    return new YoungWordFollowReadModeSelectFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(YoungWordFollowReadModeSelectFragment instance) {
    injectFields(instance);
  }

  /**
   * Re-injecting the same fragment calls every provider again and overwrites all five fields. If
   * one get throws, the fields assigned before it stay updated.
   */
  public void injectFields(YoungWordFollowReadModeSelectFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
  }

  public static void setApiHelper(YoungWordFollowReadModeSelectFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(YoungWordFollowReadModeSelectFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setDbHelper(YoungWordFollowReadModeSelectFragment instance,
      DbHelper dbHelper) {
    // Plain assignment to the fragment's dbHelper field, with no check on either argument.
    instance.dbHelper = dbHelper;
  }
}
