/*
 * Fills a HistoryUnitHomeWorkFragment from five providers. The view model factory and preferences
 * helper go through BaseFragmentMembersInjector, while appExecutors, apiHelper and presenter are
 * assigned by the static setters below. The fragment therefore gets AppExecutors and ApiHelper
 * directly, alongside a presenter whose type is HistoryUnitHomeWorkViewModel. No provider is read
 * until injectMembers runs, and each run reads all five again.
 */
package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkContract.HistoryUnitHomeWorkViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryUnitHomeWorkFragmentMembersInjector implements MembersInjector<HistoryUnitHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Supplies the fragment's presenter field; despite the field name, the value is a
   * HistoryUnitHomeWorkViewModel.
   */
  private final Provider<HistoryUnitHomeWorkViewModel> presenterProvider;

  public HistoryUnitHomeWorkFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<HistoryUnitHomeWorkViewModel> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryUnitHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<HistoryUnitHomeWorkViewModel> presenterProvider) {
    // Arguments must follow the constructor's order; the providers have distinct types, so
    // swapping two of them fails to compile instead of mis-wiring.
    return new HistoryUnitHomeWorkFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HistoryUnitHomeWorkFragment instance) {
    // Base fields are set before the fragment's own fields; an exception from any get() leaves
    // every later field unassigned.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * These setters write fields directly, so appExecutors, apiHelper and presenter must stay
   * visible to this package; being static, they can be called without an injector.
   */
  public static void setAppExecutors(HistoryUnitHomeWorkFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(HistoryUnitHomeWorkFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setPresenter(HistoryUnitHomeWorkFragment instance,
      HistoryUnitHomeWorkViewModel presenter) {
    instance.presenter = presenter;
  }
}
