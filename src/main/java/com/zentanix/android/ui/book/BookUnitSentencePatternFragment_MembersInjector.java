/*
 * Injects a BookUnitSentencePatternFragment in two steps. The ViewModel factory and preferences
 * helper defined on the base fragment are set through the base injector, and then the
 * sentence-pattern presenter is written into the fragment's own field. The untyped injectMembers
 * only casts and hands off to injectFragment. One value is taken from each of the three providers
 * per fragment injected.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitSentencePatternFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BookUnitSentencePatternContract.BookUnitSentencePatternPresenter> presenterProvider;

  public BookUnitSentencePatternFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitSentencePatternContract.BookUnitSentencePatternPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any other type, and no field is written in that case.
    injectFragment((BookUnitSentencePatternFragment) instance);
  }

  public static MembersInjector<BookUnitSentencePatternFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitSentencePatternContract.BookUnitSentencePatternPresenter> presenterProvider) {
    return new BookUnitSentencePatternFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  public void injectFragment(BookUnitSentencePatternFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The field type is the presenter interface, so any implementation the provider binds is
    // accepted. The base-class fields are already set when it is assigned.
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(BookUnitSentencePatternFragment instance,
      BookUnitSentencePatternContract.BookUnitSentencePatternPresenter presenter) {
    instance.presenter = presenter;
  }
}
