/*
 * Sets six dependency fields on an existing YoungAccountInformationFragment. The constructor keeps
 * six providers. injectMembers gives the view model factory and preferences helper to
 * BaseFragmentMembersInjector's static setters. It then sets the API helper, executors, database
 * helper and a UserInfoContract.UserInfoPresenter through this class's own static setters. The
 * presenter type comes from the user.mine package, so this fragment shares that contract rather
 * than defining its own.
 */
package com.zentanix.android.ui.young.personal_center;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.user.mine.UserInfoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoungAccountInformationFragment_MembersInjector implements MembersInjector<YoungAccountInformationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Supplies the presenter typed by the nested UserInfoPresenter interface, not a concrete class,
   * so any bound implementation can be injected.
   */
  private final Provider<UserInfoContract.UserInfoPresenter> presenterProvider;

  public YoungAccountInformationFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider, Provider<UserInfoContract.UserInfoPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only wraps the constructor; argument order must follow it exactly, with the presenter provider
   * last. Providers are not checked for null, so a null one only fails inside injectMembers.
   */
  public static MembersInjector<YoungAccountInformationFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<DbHelper> dbHelperProvider, Provider<UserInfoContract.UserInfoPresenter> presenterProvider) {
      return new YoungAccountInformationFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, dbHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(YoungAccountInformationFragment instance) {
    // The base fields are set first, then four fields of this fragment. A get() that throws leaves
    // earlier fields set and later ones, the presenter included, unset.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
    // The presenter is fetched on each injection, so the binding's scope decides whether a
    // re-injected fragment gets the same presenter or a new one.
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write, so the fragment's apiHelper must be visible from this package.
   */
  public static void setApiHelper(YoungAccountInformationFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * The value is stored without checks, null included.
   */
  public static void setAppExecutors(YoungAccountInformationFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Same direct assignment for dbHelper.
   */
  public static void setDbHelper(YoungAccountInformationFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Writes the presenter field directly; nothing here attaches the presenter to the fragment, it
   * is only assigned.
   */
  public static void setPresenter(YoungAccountInformationFragment instance, UserInfoContract.UserInfoPresenter presenter) {
    instance.presenter = presenter;
  }

}
