/*
 * Injects a WordSearchFragment, taking each value from a Provider at injection time. The inherited
 * view model factory and preferences helper are set through BaseFragment_MembersInjector. The
 * fragment's own ApiHelper is then set through injectApiHelper.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordSearchFragment_MembersInjector implements MembersInjector<WordSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Asked for a value once per injectMembers call, not at construction.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Only stores the three providers.
   */
  public WordSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<WordSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new WordSearchFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  /**
   * Base fields are set first and apiHelper last; if an earlier get() throws, apiHelper stays
   * unassigned.
   */
  @Override
  public void injectMembers(WordSearchFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Static so the ApiHelper can be set alone; the direct write needs the field to be non-private,
   * and a null argument is stored unchecked.
   */
  public static void injectApiHelper(WordSearchFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
