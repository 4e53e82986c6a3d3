/*
 * Supplies a UserCenterFragment with its dependencies after construction. injectMembers calls
 * injectFields. That method sets the view-model factory and preferences through the shared
 * base-fragment helper, then writes the executors and API helper directly into the fragment. No
 * presenter is injected into this fragment, unlike the mine fragment in the same package. The
 * fragment's fields hold values only once injectFields has returned.
 */
package com.zentanix.android.ui.user.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterFragment_MembersInjector implements MembersInjector<UserCenterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * The network helper is stored as-is in the fragment's apiHelper field; it is not wrapped in a
   * presenter.
   */
  private final Provider<ApiHelper> apiHelper;

  public UserCenterFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new UserCenterFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {
    injectFields(instance);
  }

  /**
   * Every provider is queried on each call, so repeated injection replaces earlier values rather
   * than keeping them.
   */
  public void injectFields(UserCenterFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  public static void injectAppExecutors(UserCenterFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The fragment's apiHelper field must stay visible to this package for this direct assignment to
   * compile.
   */
  public static void injectApiHelper(UserCenterFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
