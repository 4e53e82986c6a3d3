/*
 * Fills the injected fields of a TextbookDirectoryFragment. injectMembers takes a view-model
 * factory, a preferences helper and a presenter from stored providers; it routes the first two
 * through BaseFragment_MembersInjector and assigns the presenter itself. The presenter is typed by
 * the TextbookDirectoryPresenter interface, so the binding behind presenterProvider decides which
 * implementation the fragment gets.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookDirectoryFragment_MembersInjector implements MembersInjector<TextbookDirectoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TextbookDirectoryContract.TextbookDirectoryPresenter> presenterProvider;

  public TextbookDirectoryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TextbookDirectoryContract.TextbookDirectoryPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TextbookDirectoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TextbookDirectoryContract.TextbookDirectoryPresenter> presenterProvider) {
    return new TextbookDirectoryFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TextbookDirectoryFragment instance) {
    // The base fields are set first and the presenter last. If an earlier provider throws, the
    // presenter field stays as it was.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-visible presenter field with no null check, so a null from the provider is
   * stored as it is.
   */
  public static void injectPresenter(TextbookDirectoryFragment instance,
      TextbookDirectoryContract.TextbookDirectoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
