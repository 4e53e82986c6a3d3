/*
 * Injects dependencies into a UserHomeWorkFragment. injectMembers forwards to injectFields. That
 * method first lets the base-fragment helper fill in the view-model factory and preferences, then
 * assigns executors and the API helper to the fragment's own fields. The fragment gets no database
 * or presenter from here, so any such object it uses has to be obtained some other way.
 */
package com.zentanix.android.ui.user.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserHomeWorkFragment_MembersInjector implements MembersInjector<UserHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppExecutors> appExecutors;

  /**
   * Provides the network helper that injectFields copies into the fragment's apiHelper field.
   */
  private final Provider<ApiHelper> apiHelper;

  public UserHomeWorkFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appExecutors = appExecutors;
    this.apiHelper = apiHelper;
  }

  public static MembersInjector<UserHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<AppExecutors> appExecutors,
      Provider<ApiHelper> apiHelper) {
    return new UserHomeWorkFragment_MembersInjector(
        viewModelFactory, preferencesHelper, appExecutors, apiHelper);
  }

  @Override
  public void injectMembers(UserHomeWorkFragment instance) {
    injectFields(instance);
  }

  /**
   * Base fields are set first and the fragment's own fields last. Each provider's get() runs once
   * per call, so re-injecting refreshes every value.
   */
  public void injectFields(UserHomeWorkFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectApiHelper(instance, apiHelper.get());
  }

  /**
   * Static so that the field can be set without building an injector, for instance with a
   * replacement executor.
   */
  public static void injectAppExecutors(UserHomeWorkFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(UserHomeWorkFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
