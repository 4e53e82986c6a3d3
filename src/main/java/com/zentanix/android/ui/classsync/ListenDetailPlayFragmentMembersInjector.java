/*
 * Injects four dependencies into a ListenDetailPlayFragment after it is created: providers are
 * held from construction, and injectMembers takes a value from each and assigns it. Here the
 * executors provider precedes the API helper in the fields, the constructor, the factory and the
 * injection order.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenDetailPlayFragmentMembersInjector implements MembersInjector<ListenDetailPlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Parameter order is executors then API helper; because the Provider type arguments differ,
   * passing them swapped does not compile.
   */
  public ListenDetailPlayFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<ListenDetailPlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new ListenDetailPlayFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(ListenDetailPlayFragment instance) {
    // The BaseFragmentMembersInjector calls come first; the executors are then assigned before the
    // API helper, though neither assignment reads the other.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Plain field write: a null instance throws NullPointerException and a null appExecutors is
   * stored unchanged.
   */
  public static void injectAppExecutors(ListenDetailPlayFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiHelper(ListenDetailPlayFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
