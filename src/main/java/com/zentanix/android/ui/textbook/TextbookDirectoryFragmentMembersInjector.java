/*
 * Injects a TextbookDirectoryFragment. The view model factory and preferences go through
 * BaseFragmentMembersInjector, and a presenter from presenterProvider goes into the fragment's
 * presenter field. The provider is typed to the TextbookContract.TextbookPresenter interface, so
 * any implementation bound to that type can be supplied without touching this class.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookDirectoryFragmentMembersInjector implements MembersInjector<TextbookDirectoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Read only during injection. Whether each fragment gets its own presenter depends on what this
   * provider returns per get.
   */
  private final Provider<TextbookContract.TextbookPresenter> presenterProvider;

  public TextbookDirectoryFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TextbookContract.TextbookPresenter> presenterProvider) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TextbookDirectoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TextbookContract.TextbookPresenter> presenterProvider) {
    return new TextbookDirectoryFragmentMembersInjector(viewModelFactory, preferencesHelper, presenterProvider);
  }

  @Override
  public void injectMembers(TextbookDirectoryFragment instance) {
    injectFragment(instance);
  }

  /**
   * The presenter is assigned last, after both base-class fields. If presenterProvider throws, the
   * fragment keeps the new factory and preferences but no new presenter. Re-injection replaces all
   * three.
   */
  public void injectFragment(TextbookDirectoryFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the fragment's presenter field. The field must be non-private and able to hold a
   * TextbookPresenter.
   */
  public static void setPresenter(TextbookDirectoryFragment instance,
      TextbookContract.TextbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
