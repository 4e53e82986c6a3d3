/*
 * Fills the dependency fields of an SMKSynchronousLearningQuestionResultFragment for Dagger's
 * MembersInjector. Four providers are captured at construction. On each injection, every provider
 * is asked once, in a fixed order. The inherited view-model factory and preferences helper are set
 * through BaseFragmentMembersInjector, then the API helper and executors through the static
 * setters below. Unlike the other synchronous-learning screens, this fragment receives no
 * database.
 */
package com.zentanix.android.ui.smk_english_test;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SynchronousLearningQuestionResultFragmentMembersInjector implements MembersInjector<SMKSynchronousLearningQuestionResultFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SynchronousLearningQuestionResultFragmentMembersInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Nothing is validated here; a null provider fails only when injectFragment first calls get()
    // on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKSynchronousLearningQuestionResultFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Builds a new injector each time, with the same argument order as the constructor.
    return new SynchronousLearningQuestionResultFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKSynchronousLearningQuestionResultFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SMKSynchronousLearningQuestionResultFragment instance) {
    // Base-class fields come first. An exception from any get() stops the sequence and leaves
    // every later field unassigned.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's apiHelper must be visible from this package; a
   * null instance throws NullPointerException.
   */
  public static void setApiHelper(SMKSynchronousLearningQuestionResultFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(SMKSynchronousLearningQuestionResultFragment instance,
      AppExecutors appExecutors) {
    // Plain assignment with no copy or check; whatever the provider returned, null included, is
    // what the fragment holds.
    instance.appExecutors = appExecutors;
  }
}
