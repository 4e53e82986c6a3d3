/*
 * Dagger members injector for MonsterMenuVideoPreviewFragment, holding four providers fixed at
 * construction. Each injectMembers call goes through injectFragment, which takes one value from
 * each provider and writes it into the fragment. The view-model factory and preferences helper go
 * through BaseFragmentMembersInjector's setters. The executors and API helper are assigned
 * directly to package-visible fields. This fragment receives no DbHelper.
 */
package com.zentanix.android.game;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonsterMenuVideoPreviewFragmentMembersInjector implements MembersInjector<MonsterMenuVideoPreviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public MonsterMenuVideoPreviewFragmentMembersInjector(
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
   * Static factory equivalent to the constructor, with providers in the same order.
   */
  public static MembersInjector<MonsterMenuVideoPreviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new MonsterMenuVideoPreviewFragmentMembersInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(MonsterMenuVideoPreviewFragment instance) {
    injectFragment(instance);
  }

  /**
   * Base-fragment members are set before this fragment's own fields; each provider is queried once
   * per call.
   */
  public void injectFragment(MonsterMenuVideoPreviewFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so one field can be set without an injector instance; the assignment overwrites any
   * existing value.
   */
  public static void injectAppExecutors(MonsterMenuVideoPreviewFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(MonsterMenuVideoPreviewFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
