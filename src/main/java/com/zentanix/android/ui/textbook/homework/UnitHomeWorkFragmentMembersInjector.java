/*
 * Fills the dependency fields of a UnitHomeWorkFragment from four providers the injector holds
 * from construction. injectMembers passes the fragment to injectFields, which sets the view-model
 * factory and preferences helper through BaseFragmentMembersInjector first. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through the static setters here.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitHomeWorkFragmentMembersInjector implements MembersInjector<UnitHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public UnitHomeWorkFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Only stores the providers; building the injector resolves no dependency.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it gives the same result as the
   * constructor, with executors passed before the api helper.
   */
  public static MembersInjector<UnitHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new UnitHomeWorkFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(UnitHomeWorkFragment instance) {
    injectFields(instance);
  }

  /**
   * get runs on every provider each time, so the fragment receives each binding's current value,
   * and base-class fields are written before this fragment's own.
   */
  public void injectFields(UnitHomeWorkFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(UnitHomeWorkFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Plain assignment with no null check, so a null apiHelper is stored as is; the target field
   * must be visible from this package.
   */
  public static void setApiHelper(UnitHomeWorkFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
