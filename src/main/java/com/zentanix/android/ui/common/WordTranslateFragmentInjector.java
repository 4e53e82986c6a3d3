/*
 * Serves as the Dagger MembersInjector for WordTranslateFragment, holding three javax.inject
 * providers. injectMembers forwards to injectFragment, which gives the view model factory and
 * preferences helper to BaseFragmentMembersInjector. It then stores the API helper in the
 * fragment's apiHelper field through the static setter here.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordTranslateFragmentInjector implements MembersInjector<WordTranslateFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Only records the providers; no get call happens until a fragment is injected.
   */
  public WordTranslateFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<WordTranslateFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WordTranslateFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(WordTranslateFragment instance) {
    injectFragment(instance);
  }

  /**
   * Reads each provider once per call, in the order factory, preferences, API helper, so an
   * unscoped binding supplies a new object for every injection.
   */
  public void injectFragment(WordTranslateFragment fragment) {
    BaseFragmentMembersInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(fragment, preferencesHelperProvider.get());
    setApiHelper(fragment, apiHelperProvider.get());
  }

  /**
   * Direct field assignment: a null helper is stored unchanged, and a null instance throws
   * NullPointerException.
   */
  public static void setApiHelper(WordTranslateFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
