/*
 * Fills the nine injected fields of MainActivity as a Dagger MembersInjector. The constructor, or
 * the create factory method, captures one provider per dependency. injectMembers forwards to
 * injectFields, which calls get on each provider once per injection and writes the result into the
 * activity. The first write goes through BaseActivityMembersInjector.injectFragmentInjector,
 * because that field belongs to BaseActivity. The other eight go through the static setters here,
 * which assign the activity's fields directly and so need those fields to be non-private.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.user.login.LoginContract;
import com.zentanix.android.ui.user.mine.UserCenterContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * Supplies the fragment dispatching injector that lands in the inherited BaseActivity field, not
   * in a field declared by MainActivity.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  /**
   * setMineManager writes its value to the field minePresenter, so the provider and setter names
   * do not match the field name.
   */
  private final Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoginContract.LoginPresenter> loginManagerProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public MainActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginContract.LoginPresenter> loginManagerProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Each provider is stored without a null check. A null one fails only later, with a
    // NullPointerException when injectFields calls get on it.
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.mineManagerProvider = mineManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoginContract.LoginPresenter> loginManagerProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Parameters are forwarded in the constructor's order. Every provider has a different type
    // argument, so swapping two of them does not compile.
    return new MainActivityMembersInjector(fragmentInjectorProvider, mineManagerProvider, preferencesHelperProvider, dbHelperProvider, okHttpClientProvider, viewModelFactoryProvider, loginManagerProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectFields(instance);
  }

  /**
   * Provider values are fetched in this fixed order, one get per field per call. Whether repeated
   * injections share objects or receive new ones is decided by each provider's binding, not here.
   * If a get throws, fields set before it keep their new values and later ones stay as they were.
   */
  public void injectFields(MainActivity instance) {
    // Uses the base injector's static method, so the BaseActivity field is set exactly as it is
    // for a plain BaseActivity.
    BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    setMineManager(instance, mineManagerProvider.get());
    setPreferencesHelper(instance, preferencesHelperProvider.get());
    setDbHelper(instance, dbHelperProvider.get());
    setOkHttpClient(instance, okHttpClientProvider.get());
    setViewModelFactory(instance, viewModelFactoryProvider.get());
    setLoginManager(instance, loginManagerProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setMineManager(MainActivity instance,
      UserCenterContract.UserCenterPresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }

  public static void setPreferencesHelper(MainActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void setDbHelper(MainActivity instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void setOkHttpClient(MainActivity instance, OkHttpClient client) {
    // The OkHttpClient lands in the field named client.
    instance.client = client;
  }

  public static void setViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setLoginManager(MainActivity instance, LoginContract.LoginPresenter presenter) {
    // The LoginPresenter goes into the field named presenter.
    instance.presenter = presenter;
  }

  public static void setApiHelper(MainActivity instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(MainActivity instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
