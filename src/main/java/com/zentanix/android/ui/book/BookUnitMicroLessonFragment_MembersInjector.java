/*
 * Assigns the dependencies of a BookUnitMicroLessonFragment once it exists. The ViewModel factory
 * and preferences helper owned by the base fragment go through the base injector first, then the
 * micro-lesson presenter goes into the fragment's own field. injectMembers accepts Object and
 * casts, while injectFragment is the typed path that does the work.
 */
package com.zentanix.android.ui.book;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookUnitMicroLessonFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BookUnitMicroLessonContract.BookUnitMicroLessonPresenter> presenterProvider;

  public BookUnitMicroLessonFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitMicroLessonContract.BookUnitMicroLessonPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((BookUnitMicroLessonFragment) instance);
  }

  public static MembersInjector<BookUnitMicroLessonFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitMicroLessonContract.BookUnitMicroLessonPresenter> presenterProvider) {
    return new BookUnitMicroLessonFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  public void injectFragment(BookUnitMicroLessonFragment instance) {
    // Each provider's get is called exactly once per injection, so an unscoped presenter binding
    // gives every fragment instance its own presenter.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(BookUnitMicroLessonFragment instance,
      BookUnitMicroLessonContract.BookUnitMicroLessonPresenter presenter) {
    // Direct field write, so the presenter field must be at least package-visible in
    // BookUnitMicroLessonFragment.
    instance.presenter = presenter;
  }
}
