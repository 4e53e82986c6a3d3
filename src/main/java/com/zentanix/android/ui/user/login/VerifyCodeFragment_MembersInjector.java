/*
 * Fills the injected fields of a VerifyCodeFragment from four providers. The entry point is
 * injectMembers, which calls injectFragment. That method sets the view model factory and the
 * preferences helper through the base fragment's static injectors, then assigns apiHelper and
 * dbHelper on the fragment itself. The static setters give a way to set one helper directly,
 * bypassing the providers entirely.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeFragment_MembersInjector implements MembersInjector<VerifyCodeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  /**
   * The providers are stored as they arrive. A null one causes a NullPointerException only later,
   * when injectFragment calls get on it, not at construction.
   */
  public VerifyCodeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<VerifyCodeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
    return new VerifyCodeFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment instance) {
    injectFragment(instance);
  }

  /**
   * Every injection calls get on all four providers afresh, setting the two base-class fields
   * before this fragment's own two. Whether the helpers are new objects each time depends on how
   * the providers are bound.
   */
  public void injectFragment(VerifyCodeFragment verifyCodeFragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(verifyCodeFragment, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(verifyCodeFragment, preferencesHelperProvider.get());
    verifyCodeFragment.apiHelper = apiHelperProvider.get();
    verifyCodeFragment.dbHelper = dbHelperProvider.get();
  }

  public static void setApiHelper(VerifyCodeFragment verifyCodeFragment, ApiHelper apiHelper) {
    verifyCodeFragment.apiHelper = apiHelper;
  }

  public static void setDbHelper(VerifyCodeFragment verifyCodeFragment, DbHelper dbHelper) {
    verifyCodeFragment.dbHelper = dbHelper;
  }
}
