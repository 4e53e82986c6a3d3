/*
 * Fills the dependency fields of a WordMoreExampleFragment from four providers the injector holds
 * from construction. injectMembers passes the fragment to injectFields, which sets the view-model
 * factory and preferences helper through BaseFragmentMembersInjector first. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through this class's static setters.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordMoreExampleFragmentMembersInjector implements MembersInjector<WordMoreExampleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public WordMoreExampleFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Only stores the providers; building the injector resolves nothing, so a provider that would
    // fail does so only when a fragment is injected.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it gives the same result as calling the
   * constructor, and the parameter order (executors before api helper) must match it.
   */
  public static MembersInjector<WordMoreExampleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WordMoreExampleFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WordMoreExampleFragment instance) {
    injectFields(instance);
  }

  /**
   * get is called on every provider each time, so the fragment receives whatever each binding
   * returns now; base-class fields are written before this fragment's own.
   */
  public void injectFields(WordMoreExampleFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(WordMoreExampleFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Plain assignment with no null check, so a null apiHelper is stored as is; the fragment field
   * must be reachable from this package.
   */
  public static void setApiHelper(WordMoreExampleFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
