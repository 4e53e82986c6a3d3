/*
 * Fills a BookGrammarFragment's dependencies after construction: four providers are stored up
 * front, and each injectMembers call takes one value from each provider and writes it into the
 * fragment. The view-model factory and preferences helper are set through
 * BaseFragmentMembersInjector, and the API helper and executors through the static setters below.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookGrammarFragmentMembersInjector implements MembersInjector<BookGrammarFragment> {
  /**
   * Providers rather than values are held, so each injectMembers call fetches anew; whether two
   * fragments share an object depends on each provider's binding.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public BookGrammarFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Same as the constructor; the differing Provider type arguments make a swapped argument a
   * compile error.
   */
  public static MembersInjector<BookGrammarFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookGrammarFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(BookGrammarFragment instance) {
    // The two BaseFragmentMembersInjector calls run before the fragment's own fields are set;
    // calling get() on a null provider throws NullPointerException.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns the field directly, so it must stay accessible from this package; a null instance
   * throws NullPointerException.
   */
  public static void injectApiHelper(BookGrammarFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(BookGrammarFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
