/*
 * Injects a GrammarFragment with its two inherited fields plus an ApiHelper. The three Providers
 * are kept unresolved until injectMembers, which fills the base fields through
 * BaseFragmentMembersInjector and then calls this class's setApiHelper.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrammarFragmentMembersInjector implements MembersInjector<GrammarFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Like the other two, this provider is asked for a value only when injectMembers runs, once per
   * call.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  public GrammarFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<GrammarFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {  
      // The arguments pass through positionally; their distinct Provider types make a swapped call
      // a compile error.
      return new GrammarFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(GrammarFragment instance) {  
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // The ApiHelper is set after the inherited fields, and whatever get() returns, null included,
    // is stored.
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Writing the field directly means apiHelper must be visible from this package; public static
   * lets other code set just this field.
   */
  public static void setApiHelper(GrammarFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }
}
