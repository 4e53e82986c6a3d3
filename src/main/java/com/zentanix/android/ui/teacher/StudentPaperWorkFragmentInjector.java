/*
 * Supplies four dependencies to a StudentPaperWorkFragment through Dagger's MembersInjector. The
 * executors provider comes before the API helper provider everywhere: fields, constructor, create
 * and injection order. Because the types differ, a swapped argument fails to compile.
 * injectMembers sends two values through the shared base-fragment setters and assigns executors
 * and the API helper directly. The static setters replace one of those fields each without
 * consulting a provider.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentPaperWorkFragmentInjector implements MembersInjector<StudentPaperWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public StudentPaperWorkFragmentInjector(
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
   * The argument order is view-model factory, preferences, executors, API helper, mirroring the
   * constructor.
   */
  public static MembersInjector<StudentPaperWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new StudentPaperWorkFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(StudentPaperWorkFragment instance) {
    // Inherited dependencies are set first through the shared base-fragment helper.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // Direct writes need these fields reachable from this package, as do the static setters.
    instance.appExecutors = appExecutorsProvider.get();
    instance.apiHelper = apiHelperProvider.get();
  }

  public static void setAppExecutors(StudentPaperWorkFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Replaces only the API helper on the given fragment.
   */
  public static void setApiHelper(StudentPaperWorkFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
