/*
 * Fills the dependency fields of a BaseQuestionFragment from four providers kept since
 * construction. injectMembers hands off to injectFragment, which pulls one value from each
 * provider in a fixed order and writes it onto the fragment. The view-model factory and
 * preferences helper go through the common fragment injector's static helpers. The API helper and
 * executors go through the two static setters here, which the injectors of the question fragment
 * subtypes also call.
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
public final class BaseQuestionFragment_MembersInjector implements MembersInjector<BaseQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Stores the providers without checking them, so a null provider fails with a
   * NullPointerException only when injectFragment calls its get().
   */
  public BaseQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<BaseQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BaseQuestionFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(BaseQuestionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Each get() runs once per call, in this order, so a provider that builds a fresh value gives
   * each fragment its own instance.
   */
  public void injectFragment(BaseQuestionFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Writes the field directly, so BaseQuestionFragment.apiHelper must stay visible to this
   * package; a null argument is stored as given.
   */
  public static void injectApiHelper(BaseQuestionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(BaseQuestionFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
