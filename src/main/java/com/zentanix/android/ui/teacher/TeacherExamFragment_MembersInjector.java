/*
 * Injects a TeacherExamFragment with its base-fragment dependencies and a TeacherExamPresenter.
 * injectMembers defers to injectFragment, which reads the three stored providers in turn. The
 * first two results go through BaseFragment_MembersInjector's setters, and the presenter goes
 * through this class's setPresenter.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherExamFragment_MembersInjector implements MembersInjector<TeacherExamFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Declared as the presenter interface, so any binding of TeacherExamPresenter satisfies it
   * regardless of the concrete class.
   */
  private final Provider<TeacherExamContract.TeacherExamPresenter> presenter;

  public TeacherExamFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TeacherExamContract.TeacherExamPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenter = presenter;
  }

  public static MembersInjector<TeacherExamFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TeacherExamContract.TeacherExamPresenter> presenter) {
    return new TeacherExamFragment_MembersInjector(viewModelFactory, preferencesHelper, presenter);
  }

  @Override
  public void injectMembers(TeacherExamFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(TeacherExamFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
    setPresenter(fragment, presenter.get());
  }

  /**
   * Public static helper that writes the fragment's presenter field directly. It performs no null
   * check and needs the field to be accessible from this package.
   */
  public static void setPresenter(TeacherExamFragment instance,
      TeacherExamContract.TeacherExamPresenter presenter) {
    instance.presenter = presenter;
  }
}
