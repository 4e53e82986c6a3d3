/*
 * Populates a HistoryPaperWorkFragment with four dependencies using Dagger's MembersInjector.
 * Unlike some sibling injectors, the executors provider comes before the API helper provider in
 * the fields, the constructor, create and the injection order. Because the two types differ, the
 * compiler rejects any swapped argument. injectMembers sends the first two values through the
 * shared base-fragment setters and assigns the other two directly; the static setters fill single
 * fields without providers.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPaperWorkFragmentInjector implements MembersInjector<HistoryPaperWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public HistoryPaperWorkFragmentInjector(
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
   * Callers must pass executors before the API helper here; the other way round fails to compile.
   */
  public static MembersInjector<HistoryPaperWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new HistoryPaperWorkFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(HistoryPaperWorkFragment instance) {
    // Inherited dependencies are set first through the base-fragment setters, then the fragment's
    // own two fields.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Assigning the fields directly relies on them being reachable from this package.
    instance.appExecutors = appExecutorsProvider.get();
    instance.apiHelper = apiHelperProvider.get();
  }

  /**
   * Replaces only the executors field with the value given.
   */
  public static void setAppExecutors(HistoryPaperWorkFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(HistoryPaperWorkFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
