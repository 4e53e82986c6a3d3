/*
 * Injects five dependencies into a WebFragment as its Dagger MembersInjector, reading each from a
 * javax.inject provider captured at construction. When injectMembers runs, injectFragment passes
 * the view model factory and preferences helper to BaseFragmentMembersInjector. It then fills the
 * fragment's presenter, executors and API helper fields through the static setters here, which
 * assign the fields directly.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.user.mine.UserCenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragmentInjector implements MembersInjector<WebFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Provides a UserCenterContract.UserCenterPresenter; setMineRepository writes its value into the
   * fragment field minePresenter.
   */
  private final Provider<UserCenterContract.UserCenterPresenter> mineRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Keeps the five providers exactly as passed; none is checked or resolved until injection.
   */
  public WebFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<WebFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new WebFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, mineRepositoryProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each provider's get is called once per injection, in declaration order, so a scoped binding
   * yields a shared object and an unscoped one a new object for each fragment.
   */
  public void injectFragment(WebFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setMineRepository(fragment, mineRepositoryProvider.get());
    setAppExecutors(fragment, appExecutorsProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
  }

  /**
   * Despite the method and parameter names, the value lands in minePresenter; a null value is
   * stored unchanged, and a null instance throws NullPointerException.
   */
  public static void setMineRepository(WebFragment instance,
      UserCenterContract.UserCenterPresenter mineRepository) {
    instance.minePresenter = mineRepository;
  }

  public static void setAppExecutors(WebFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(WebFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
