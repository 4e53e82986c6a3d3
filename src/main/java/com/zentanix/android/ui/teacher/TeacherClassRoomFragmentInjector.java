/*
 * Gives a TeacherClassRoomFragment four dependencies under Dagger's MembersInjector contract. As
 * in several sibling injectors, the executors provider is ordered before the API helper provider
 * in the fields, the constructor, create and injectMembers. Distinct types mean a swapped argument
 * will not compile. Each injection reads every provider once: two values go through the shared
 * base-fragment setters and two go straight into the fragment's fields. The static setters each
 * write a single one of those fields.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherClassRoomFragmentInjector implements MembersInjector<TeacherClassRoomFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public TeacherClassRoomFragmentInjector(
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
   * Executors come before the API helper here, the same order the constructor expects.
   */
  public static MembersInjector<TeacherClassRoomFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new TeacherClassRoomFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TeacherClassRoomFragment instance) {
    // The shared helper fills the inherited pair first; the fragment's own fields follow.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // These assignments need the fields to stay visible within the package.
    instance.appExecutors = appExecutorsProvider.get();
    instance.apiHelper = apiHelperProvider.get();
  }

  /**
   * Sets only the executors field from the value passed in.
   */
  public static void setAppExecutors(TeacherClassRoomFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(TeacherClassRoomFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
