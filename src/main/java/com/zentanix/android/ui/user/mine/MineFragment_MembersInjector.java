/*
 * Fills in a MineFragment's injectable fields once the fragment exists. injectMembers hands off to
 * injectFields. That method first lets the shared base-fragment helper set the view-model factory
 * and preferences, then assigns the executors and a user-center presenter through the static
 * helpers below. Each provider is asked once per injection, so injecting the same fragment again
 * overwrites all four fields with whatever the providers return the second time.
 */
package com.zentanix.android.ui.user.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * The value from this provider is stored in the fragment's presenter field, typed as the
   * interface rather than a concrete implementation.
   */
  private final Provider<UserCenterContract.UserCenterPresenter> appDataSource;

  public MineFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<UserCenterContract.UserCenterPresenter> appDataSource) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.appDataSource = appDataSource;
  }

  public static MembersInjector<MineFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<UserCenterContract.UserCenterPresenter> appDataSource) {
    return new MineFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appExecutors, appDataSource);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectFields(instance);
  }

  /**
   * Base-fragment fields are written before the fragment's own. Any code that runs between these
   * lines would see the presenter still unset.
   */
  public void injectFields(MineFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectAppDataSource(instance, appDataSource.get());
  }

  /**
   * These static helpers write straight into package-visible fields, so those fields must not
   * become private. The helpers can also be called without an injector instance, for example to
   * set a replacement value by hand.
   */
  public static void injectAppExecutors(MineFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectAppDataSource(
      MineFragment instance, UserCenterContract.UserCenterPresenter appDataSource) {
    instance.presenter = appDataSource;
  }
}
