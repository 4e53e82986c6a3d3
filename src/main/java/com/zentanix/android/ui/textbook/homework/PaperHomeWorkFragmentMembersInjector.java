/*
 * Fills the dependency fields of a PaperHomeWorkFragment from four providers the injector keeps
 * from construction. injectMembers passes the fragment to injectFields, which first sets the
 * view-model factory and preferences helper through BaseFragmentMembersInjector. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through the two static setters here.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaperHomeWorkFragmentMembersInjector implements MembersInjector<PaperHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public PaperHomeWorkFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Providers are only stored; none is resolved until a fragment is injected, so the injector is
    // cheap to build.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it is equal to the constructor, and
   * callers must keep the parameter order of executors before api helper.
   */
  public static MembersInjector<PaperHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new PaperHomeWorkFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PaperHomeWorkFragment instance) {
    injectFields(instance);
  }

  /**
   * Asks every provider again on each call, so injecting one fragment twice replaces its fields
   * with whatever the bindings return at that time.
   */
  public void injectFields(PaperHomeWorkFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(PaperHomeWorkFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Direct field write with no null check; a null apiHelper ends up in the fragment unchanged.
   */
  public static void setApiHelper(PaperHomeWorkFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
