/*
 * Populates PreTestWebFragment's five injected fields as a Dagger MembersInjector. injectMembers
 * hands off to injectFields, which asks each provider for one value per call and writes it. The
 * factory and preferences helper go through BaseFragmentMembersInjector's static setters into the
 * inherited fields. The user-center presenter, AppExecutors and ApiHelper then go through the
 * static setters below.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.user.mine.UserCenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreTestWebFragmentMembersInjector implements MembersInjector<PreTestWebFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Supplies the UserCenterPresenter that setMineManager stores in the field minePresenter.
   */
  private final Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public PreTestWebFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    // Providers are captured without checks and read only inside injectFields, so building this
    // injector does not touch any dependency.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.mineManagerProvider = mineManagerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<PreTestWebFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserCenterContract.UserCenterPresenter> mineManagerProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new PreTestWebFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, mineManagerProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PreTestWebFragment instance) {
    injectFields(instance);
  }

  /**
   * The order is fixed: inherited fields first, then presenter, executors and API helper. A get
   * that throws stops the method with the earlier fields already assigned.
   */
  public void injectFields(PreTestWebFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setMineManager(instance, mineManagerProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setMineManager(PreTestWebFragment instance,
      UserCenterContract.UserCenterPresenter minePresenter) {
    // Writes the fragment's minePresenter field directly, replacing any earlier value.
    instance.minePresenter = minePresenter;
  }

  public static void setAppExecutors(PreTestWebFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(PreTestWebFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
