/*
 * Fills the injectable fields of a DailyQuestionUnitFragment once the fragment exists.
 * injectMembers takes one value from each of three providers. The view-model factory and
 * preferences helper are written through BaseFragment_MembersInjector, then a BookUnitListContract
 * presenter is stored on the fragment.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.book.BookUnitListContract;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyQuestionUnitFragment_MembersInjector implements MembersInjector<DailyQuestionUnitFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed as the book-unit list presenter, not a daily-question one; it is what this fragment
   * receives as its presenter.
   */
  private final Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider;

  public DailyQuestionUnitFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.bookUnitListPresenterProvider = bookUnitListPresenterProvider;
  }

  public static MembersInjector<DailyQuestionUnitFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BookUnitListContract.BookUnitListPresenter> bookUnitListPresenterProvider) {
    return new DailyQuestionUnitFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, bookUnitListPresenterProvider);
  }

  @Override
  public void injectMembers(DailyQuestionUnitFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // Runs last, after both base-class fields are set.
    injectBookUnitListPresenter(instance, bookUnitListPresenterProvider.get());
  }

  public static void injectBookUnitListPresenter(DailyQuestionUnitFragment instance,
      BookUnitListContract.BookUnitListPresenter bookUnitListPresenter) {
    // The target field is named presenter even though the method and parameter name the book-unit
    // list presenter; renaming either side means changing this assignment too, and the field must
    // stay non-private for this write to compile.
    instance.presenter = bookUnitListPresenter;
  }
}
