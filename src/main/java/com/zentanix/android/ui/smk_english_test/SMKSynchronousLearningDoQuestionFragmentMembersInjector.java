/*
 * Populates an SMKSynchronousLearningDoQuestionFragment with four dependencies for Dagger's
 * MembersInjector. The injector holds one provider per dependency and reads none of them until
 * injectMembers calls injectFields. That method writes the view model factory and preferences
 * helper through BaseFragmentMembersInjector, then the API helper and executors through this
 * class's static helpers, each value taken from a fresh get() call.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMKSynchronousLearningDoQuestionFragmentMembersInjector implements MembersInjector<SMKSynchronousLearningDoQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  /**
   * The last of the four providers; its value is read last during injection.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public SMKSynchronousLearningDoQuestionFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<SMKSynchronousLearningDoQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Argument order follows the constructor; each provider has a distinct type, so a mix-up is
    // caught at compile time.
    return new SMKSynchronousLearningDoQuestionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(SMKSynchronousLearningDoQuestionFragment instance) {
    // Delegates to injectFields with no extra steps.
    injectFields(instance);
  }

  public void injectFields(SMKSynchronousLearningDoQuestionFragment instance) {
    // The steps run top to bottom; a provider that throws leaves the fields after it untouched,
    // and a repeated injection overwrites all four.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectApiHelper(SMKSynchronousLearningDoQuestionFragment instance,
      ApiHelper apiHelper) {
    // Writes straight into the fragment's package-visible apiHelper field, with no null check.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SMKSynchronousLearningDoQuestionFragment instance,
      AppExecutors appExecutors) {
    // Sets only appExecutors and needs no injector instance.
    instance.appExecutors = appExecutors;
  }
}
