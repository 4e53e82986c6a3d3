/*
 * Fills the injected fields of a SetUserPassWordFragment from four providers. injectMembers
 * delegates to injectFragment. That method uses the base fragment's static injectors for the view
 * model factory and the preferences helper, then assigns apiHelper and dbHelper itself. These two
 * fields must be reachable from this package, because they are set directly rather than through
 * methods. The static setters allow either helper to be swapped alone.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetUserPassWordFragment_MembersInjector implements MembersInjector<SetUserPassWordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * Nothing here checks the providers, so a null argument goes unnoticed until injectFragment
   * calls get on it and throws a NullPointerException.
   */
  public SetUserPassWordFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<SetUserPassWordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    return new SetUserPassWordFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(SetUserPassWordFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each provider is queried once per call, in the order viewModelFactory, preferencesHelper,
   * apiHelper, dbHelper. Repeating the call asks them all again rather than reusing earlier
   * values.
   */
  public void injectFragment(SetUserPassWordFragment setUserPassWordFragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(setUserPassWordFragment, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(setUserPassWordFragment, preferencesHelperProvider.get());
    setUserPassWordFragment.apiHelper = apiHelperProvider.get();
    setUserPassWordFragment.dbHelper = dbHelperProvider.get();
  }

  /**
   * Sets only apiHelper and leaves the other three fields as they are. It is static, so no
   * injector instance or provider is involved.
   */
  public static void setApiHelper(SetUserPassWordFragment setUserPassWordFragment,
      ApiHelper apiHelper) {
    setUserPassWordFragment.apiHelper = apiHelper;
  }

  public static void setDbHelper(SetUserPassWordFragment setUserPassWordFragment, DbHelper dbHelper) {
    setUserPassWordFragment.dbHelper = dbHelper;
  }
}
