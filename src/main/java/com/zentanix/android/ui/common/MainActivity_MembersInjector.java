/*
 * Fills seven fields of a MainActivity. One is the dispatching fragment injector it inherits from
 * BaseActivity; the other six are declared on the activity itself: two presenters, the
 * preferences, database and API helpers, and a view-model factory. Seven providers are captured by
 * the constructor or by create, in the same parameter order, and injectMembers asks each for a
 * value exactly once. The inherited field goes through BaseActivity_MembersInjector; the other six
 * use the static setters below, which can also be called one at a time.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.user.login.LoginContract;
import com.zentanix.android.ui.user.mine.MineContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<MineContract.MinePresenter> minePresenterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * The seven parameters have distinct Provider types, so arguments swapped between positions fail
   * to compile instead of mixing up fields; none is null-checked.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.minePresenterProvider = minePresenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loginPresenterProvider = loginPresenterProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<MineContract.MinePresenter> minePresenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new MainActivity_MembersInjector(
        dispatchingAndroidInjectorProvider,
        minePresenterProvider,
        preferencesHelperProvider,
        dbHelperProvider,
        viewModelFactoryProvider,
        loginPresenterProvider,
        apiHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited field is written first, then the activity's own fields in constructor order:
    // mine presenter, preferences, database, view-model factory, login presenter, API helper.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
    injectMinePresenter(instance, minePresenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    // This viewModelFactory is a field of MainActivity, written by its own setter, not by the
    // BaseFragment path that the fragments use.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Each setter below is a plain field write with no null check; a null value replaces the field
   * and a null instance throws NullPointerException.
   */
  public static void injectMinePresenter(MainActivity instance,
      MineContract.MinePresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }

  public static void injectPreferencesHelper(MainActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectDbHelper(MainActivity instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the presenter under the LoginMvpPresenter interface type, so any implementation the
   * provider returns is accepted.
   */
  public static void injectLoginPresenter(MainActivity instance,
      LoginContract.LoginMvpPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  /**
   * This is the last field written; by the time it is set, the six other fields already hold
   * values from the same call.
   */
  public static void injectApiHelper(MainActivity instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
