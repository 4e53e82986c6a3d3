/*
 * Injects a WritingDailyWriteFragment with four dependencies taken from providers stored at
 * construction. In injectMembers the view-model factory and preferences helper go through
 * BaseFragmentMembersInjector, then the executors and the API helper are written into the
 * fragment's own fields, with executors first in every signature and call here.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingDailyWriteFragmentMembersInjector implements MembersInjector<WritingDailyWriteFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  /**
   * Declared executors before API helper, and the constructor and create follow the same order.
   */
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<ApiHelper> apiHelperProvider;

  public WritingDailyWriteFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Arguments go straight to the constructor; since Provider<AppExecutors> and Provider<ApiHelper>
   * differ in type, swapping them fails to compile.
   */
  public static MembersInjector<WritingDailyWriteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WritingDailyWriteFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WritingDailyWriteFragment instance) {
    // Each injection resolves all four providers once; an exception from any get() stops the
    // remaining assignments.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writes the field directly; a null appExecutors is kept as given.
   */
  public static void injectAppExecutors(WritingDailyWriteFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(WritingDailyWriteFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
