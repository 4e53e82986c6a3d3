/*
 * Injects an EntranceKeyWordsFragment with four values. The view model factory and preferences
 * helper are set through BaseFragmentMembersInjector, and this class's own setters assign an
 * ApiHelper and AppExecutors. The providers are saved at construction and read only inside
 * injectFields, which injectMembers calls. Every injection fetches one value from each provider in
 * the order the fields are declared.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceKeyWordsFragmentInjector implements MembersInjector<EntranceKeyWordsFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Resolved on each injection like the others. Whether the executors are shared across fragments
   * depends on the provider's binding, not on this class.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public EntranceKeyWordsFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<EntranceKeyWordsFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new EntranceKeyWordsFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(EntranceKeyWordsFragment instance) {
    injectFields(instance);
  }

  /**
   * The order matters only when something fails: if the API helper provider throws, appExecutors
   * is not set on this call.
   */
  public void injectFields(EntranceKeyWordsFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(EntranceKeyWordsFragment receiver, ApiHelper apiHelper) {
    receiver.apiHelper = apiHelper;
  }

  /**
   * A plain field write with no check, so a null executors value from the provider reaches the
   * fragment unchanged. The field must stay non-private for this access from the package.
   */
  public static void setAppExecutors(EntranceKeyWordsFragment receiver, AppExecutors appExecutors) {
    receiver.appExecutors = appExecutors;
  }
}
