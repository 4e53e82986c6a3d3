/*
 * Fills the injected fields of a ChooseUserTypeFragment from four providers. A caller gets an
 * injector through create or the constructor and then calls injectMembers, which hands off to
 * injectFragment. That method sets the view model factory and the preferences helper through the
 * base fragment's static injectors, then assigns apiHelper and dbHelper directly on the fragment.
 * The static setters replace one field without needing any provider.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseUserTypeFragment_MembersInjector implements MembersInjector<ChooseUserTypeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * The providers are stored without checks, so a null one surfaces only as a NullPointerException
   * when injectFragment first calls get on it.
   */
  public ChooseUserTypeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<ChooseUserTypeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    return new ChooseUserTypeFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(ChooseUserTypeFragment instance) {
    injectFragment(instance);
  }

  /**
   * Every call asks each provider again, so injecting twice may give the fragment new objects,
   * depending on how each provider is bound. The two base-class fields are set before the two
   * fields this fragment declares.
   */
  public void injectFragment(ChooseUserTypeFragment chooseUserTypeFragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(chooseUserTypeFragment, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(chooseUserTypeFragment, preferencesHelperProvider.get());
    chooseUserTypeFragment.apiHelper = apiHelperProvider.get();
    chooseUserTypeFragment.dbHelper = dbHelperProvider.get();
  }

  public static void setApiHelper(ChooseUserTypeFragment chooseUserTypeFragment, ApiHelper apiHelper) {
    chooseUserTypeFragment.apiHelper = apiHelper;
  }

  public static void setDbHelper(ChooseUserTypeFragment chooseUserTypeFragment, DbHelper dbHelper) {
    chooseUserTypeFragment.dbHelper = dbHelper;
  }
}
