/*
 * Injects a CreateHomeWorkFileFragment. Its inherited view-model factory and preferences helper
 * are set through BaseFragment_MembersInjector, and setPresenter places a
 * CreateHomeWorkContract.CreateHomeWorkPresenter in its presenter field. The three providers are
 * stored once and read on every injectMembers call, so the same injector can serve many fragments.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateHomeWorkFileFragment_MembersInjector implements MembersInjector<CreateHomeWorkFileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Each fragment receives whatever get() returns at its injection time; whether fragments share
   * one presenter depends on the binding's scope.
   */
  private final Provider<CreateHomeWorkContract.CreateHomeWorkPresenter> presenter;

  public CreateHomeWorkFileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<CreateHomeWorkContract.CreateHomeWorkPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenter = presenter;
  }

  public static MembersInjector<CreateHomeWorkFileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<CreateHomeWorkContract.CreateHomeWorkPresenter> presenter) {
    return new CreateHomeWorkFileFragment_MembersInjector(viewModelFactory, preferencesHelper, presenter);
  }

  @Override
  public void injectMembers(CreateHomeWorkFileFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(CreateHomeWorkFileFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
    setPresenter(fragment, presenter.get());
  }

  /**
   * Assigns the fragment's presenter field directly, so that field cannot be private. Being public
   * and static, it can be called without an injector instance.
   */
  public static void setPresenter(CreateHomeWorkFileFragment instance,
      CreateHomeWorkContract.CreateHomeWorkPresenter presenter) {
    instance.presenter = presenter;
  }
}
