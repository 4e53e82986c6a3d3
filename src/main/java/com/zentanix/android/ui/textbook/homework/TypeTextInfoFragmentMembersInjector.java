/*
 * Fills the dependency fields of a TypeTextInfoFragment from four providers the injector keeps
 * from construction. injectMembers passes the fragment to injectFields, which first sets the
 * view-model factory and preferences helper through BaseFragmentMembersInjector. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through the two static setters.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypeTextInfoFragmentMembersInjector implements MembersInjector<TypeTextInfoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public TypeTextInfoFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Providers are stored unresolved; building the injector creates none of the dependencies.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it is equal to the constructor, and
   * callers must pass executors before the api helper.
   */
  public static MembersInjector<TypeTextInfoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new TypeTextInfoFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TypeTextInfoFragment instance) {
    injectFields(instance);
  }

  /**
   * Every provider is asked again on each call, so injecting one fragment twice replaces its
   * fields with whatever the bindings return then.
   */
  public void injectFields(TypeTextInfoFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(TypeTextInfoFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Direct field write with no null check; a null apiHelper reaches the fragment unchanged.
   */
  public static void setApiHelper(TypeTextInfoFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
