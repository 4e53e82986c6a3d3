/*
 * Gives an SMKSynchronousLearningBannerFragment its four dependencies under Dagger's
 * MembersInjector interface. Providers come in through the constructor or create and are stored
 * unread. When injectMembers runs, injectFields asks each provider for a value in turn: two values
 * go to inherited fields by way of BaseFragmentMembersInjector, and two go to the fragment's own
 * apiHelper and appExecutors fields through the static helpers here.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKSynchronousLearningBannerFragmentMembersInjector implements MembersInjector<SMKSynchronousLearningBannerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  /**
   * Stored, not resolved; AppExecutors is fetched only when a fragment is injected.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public SMKSynchronousLearningBannerFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKSynchronousLearningBannerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Returns a new injector on every call; nothing is cached between calls.
    return new SMKSynchronousLearningBannerFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKSynchronousLearningBannerFragment instance) {
    // The sole entry point from the interface; all of the work is in injectFields.
    injectFields(instance);
  }

  public void injectFields(SMKSynchronousLearningBannerFragment instance) {
    // Inherited fields are set before the fragment's own, and an exception from any get() stops
    // the sequence with earlier fields already written.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(SMKSynchronousLearningBannerFragment instance,
      ApiHelper apiHelper) {
    // Direct assignment, so the fragment's apiHelper field must not be private; a null argument is
    // stored as given.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKSynchronousLearningBannerFragment instance,
      AppExecutors appExecutors) {
    // Usable without an injector instance, for setting just appExecutors on a fragment.
    instance.appExecutors = appExecutors;
  }
}
