/*
 * Injects a CreateExamFragment with the two base-fragment dependencies and a CreateExamPresenter.
 * Base fields are set through BaseFragment_MembersInjector's setters, while the presenter is
 * written into the fragment by this class's static setPresenter. Providers are fixed at
 * construction and consulted on each injection in the order factory, preferences, presenter.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateExamFragment_MembersInjector implements MembersInjector<CreateExamFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Typed to the CreateExamPresenter interface, so the fragment receives whatever implementation
   * the binding provides.
   */
  private final Provider<CreateExamContract.CreateExamPresenter> presenter;

  public CreateExamFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<CreateExamContract.CreateExamPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenter = presenter;
  }

  public static MembersInjector<CreateExamFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<CreateExamContract.CreateExamPresenter> presenter) {
    return new CreateExamFragment_MembersInjector(viewModelFactory, preferencesHelper, presenter);
  }

  @Override
  public void injectMembers(CreateExamFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(CreateExamFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
    setPresenter(fragment, presenter.get());
  }

  /**
   * A plain field write with no checks; a null presenter is stored as null, and the field must be
   * accessible from this package.
   */
  public static void setPresenter(CreateExamFragment instance,
      CreateExamContract.CreateExamPresenter presenter) {
    instance.presenter = presenter;
  }
}
