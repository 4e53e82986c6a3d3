/*
 * Fills the injected fields of a LogonFragment from four providers. After create or the
 * constructor, injectMembers passes the fragment to injectFragment. That method routes the view
 * model factory and the preferences helper through the base fragment's static injectors, then
 * writes apiHelper and dbHelper straight into the fragment's fields. The two static setters each
 * overwrite a single field and leave the rest untouched.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogonFragment_MembersInjector implements MembersInjector<LogonFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * The providers are kept as given. A null provider is not rejected here and only throws a
   * NullPointerException once injectFragment calls get on it.
   */
  public LogonFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<LogonFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    return new LogonFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(LogonFragment instance) {
    injectFragment(instance);
  }

  /**
   * The base-class fields go first, then this fragment's own. Each call draws new values from
   * every provider, so a second injection can replace the helpers with other instances, depending
   * on the bindings.
   */
  public void injectFragment(LogonFragment logonFragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(logonFragment, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(logonFragment, preferencesHelperProvider.get());
    logonFragment.apiHelper = apiHelperProvider.get();
    logonFragment.dbHelper = dbHelperProvider.get();
  }

  public static void setApiHelper(LogonFragment logonFragment, ApiHelper apiHelper) {
    logonFragment.apiHelper = apiHelper;
  }

  public static void setDbHelper(LogonFragment logonFragment, DbHelper dbHelper) {
    logonFragment.dbHelper = dbHelper;
  }
}
