/*
 * Injects a WordSearchFragment with four values: a view model factory and preferences helper
 * through BaseFragmentMembersInjector, and an ApiHelper and AppExecutors through its own setters.
 * The providers are held from construction. Each injectMembers call reaches injectFields, which
 * asks every provider for one value in declaration order and writes it at once.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordSearchFragmentInjector implements MembersInjector<WordSearchFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Like the other providers, this one is asked on each injection. Whether the executors are
   * shared across fragments depends on its binding.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public WordSearchFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<WordSearchFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new WordSearchFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(WordSearchFragment instance) {
    injectFields(instance);
  }

  /**
   * Each value is written right after it is fetched. A provider that throws leaves the earlier
   * fields set and the later ones unchanged.
   */
  public void injectFields(WordSearchFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(WordSearchFragment receiver, ApiHelper apiHelper) {
    receiver.apiHelper = apiHelper;
  }

  /**
   * A direct assignment without a null check. appExecutors must stay non-private for this write
   * from the package.
   */
  public static void setAppExecutors(WordSearchFragment receiver, AppExecutors appExecutors) {
    receiver.appExecutors = appExecutors;
  }
}
