/*
 * Supplies a BookGrammarVideoPlayerFragment with its four dependencies once the fragment exists.
 * Construction only records the providers; injectMembers later reads each provider once and
 * assigns the results, first the view-model factory and preferences helper via
 * BaseFragmentMembersInjector, then the fragment's API helper and executors via this class's
 * static methods.
 */
package com.zentanix.android.ui.classsync;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookGrammarVideoPlayerFragmentMembersInjector implements MembersInjector<BookGrammarVideoPlayerFragment> {
  /**
   * Kept as providers so resolution waits until injectMembers runs, and repeats on every call.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public BookGrammarVideoPlayerFragmentMembersInjector(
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
   * Static entry point that simply forwards to the constructor in the same parameter order.
   */
  public static MembersInjector<BookGrammarVideoPlayerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BookGrammarVideoPlayerFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(BookGrammarVideoPlayerFragment instance) {
    // For example, injecting two fragments calls each get() twice; a provider that returns a
    // cached object gives both fragments the same instance.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Public static so callers can set this field without a provider; the field must be accessible
   * from this package for the assignment to compile.
   */
  public static void injectApiHelper(BookGrammarVideoPlayerFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(BookGrammarVideoPlayerFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
