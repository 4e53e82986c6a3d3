/*
 * Fills a MatchQuestionFragment's injected fields from four providers captured by the constructor.
 * injectMembers hands off to injectFragment, which asks each provider for one value, in a fixed
 * order, and passes it to a static setter. BaseFragment_MembersInjector's setters handle the
 * view-model factory and preferences helper, and BaseQuestionFragment_MembersInjector's setters
 * handle the API helper and executors. No member specific to this fragment is written.
 */
package com.zentanix.android.ui.question;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MatchQuestionFragment_MembersInjector implements MembersInjector<MatchQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public MatchQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<MatchQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Same result as the constructor; nothing is cached, so each call builds a separate injector.
    return new MatchQuestionFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(MatchQuestionFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(MatchQuestionFragment instance) {
    // Each get() runs once per injection in this order; a null provider is only detected here, as
    // a NullPointerException.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Calling setters typed for BaseQuestionFragment requires this fragment to remain its subtype,
    // or these lines stop compiling.
    BaseQuestionFragment_MembersInjector.injectApiHelper(instance, apiHelperProvider.get());
    BaseQuestionFragment_MembersInjector.injectAppExecutors(instance, appExecutorsProvider.get());
  }
}
