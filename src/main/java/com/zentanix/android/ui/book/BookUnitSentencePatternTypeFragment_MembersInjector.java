/*
 * Sets the injected fields of a BookUnitSentencePatternTypeFragment after construction. The two
 * base-fragment dependencies, the ViewModel factory and the preferences helper, are applied
 * through the base injector's static methods. The pattern-type presenter is then stored straight
 * into the fragment's field. injectMembers is the Object-typed entry that casts to the fragment
 * type and forwards to injectFragment.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitSentencePatternTypeFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenter> presenterProvider;

  public BookUnitSentencePatternTypeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // A wrong instance type raises ClassCastException here, so no field is assigned.
    injectFragment((BookUnitSentencePatternTypeFragment) instance);
  }

  public static MembersInjector<BookUnitSentencePatternTypeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenter> presenterProvider) {
    return new BookUnitSentencePatternTypeFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  public void injectFragment(BookUnitSentencePatternTypeFragment instance) {
    // Each of the three providers is queried once per call, so injecting the same fragment twice
    // overwrites its fields with whatever the providers return the second time.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(BookUnitSentencePatternTypeFragment instance,
      BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenter presenter) {
    // Plain field assignment, so the presenter field must be visible to this package.
    instance.presenter = presenter;
  }
}
