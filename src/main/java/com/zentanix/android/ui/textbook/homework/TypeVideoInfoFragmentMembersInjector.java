/*
 * Fills the dependency fields of a TypeVideoInfoFragment from four providers the injector holds
 * from construction. injectMembers passes the fragment to injectFields, which sets the view-model
 * factory and preferences helper through BaseFragmentMembersInjector first. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through the static setters in this class.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypeVideoInfoFragmentMembersInjector implements MembersInjector<TypeVideoInfoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public TypeVideoInfoFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Only keeps the providers; no value is fetched until a fragment is injected.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it gives the same result as the
   * constructor with the providers in the same positional order.
   */
  public static MembersInjector<TypeVideoInfoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new TypeVideoInfoFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TypeVideoInfoFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get on each provider every time, so the fragment receives each binding's current value,
   * and base-class fields are written before this fragment's own.
   */
  public void injectFields(TypeVideoInfoFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(TypeVideoInfoFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Plain assignment with no null check, so a null apiHelper is stored as is; the fragment field
   * must be reachable from this package.
   */
  public static void setApiHelper(TypeVideoInfoFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
