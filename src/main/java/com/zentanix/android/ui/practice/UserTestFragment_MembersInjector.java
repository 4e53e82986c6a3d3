/*
 * Injects a UserTestFragment in two layers. The base-fragment dependencies go through
 * BaseFragment_MembersInjector's setters, and the UserTestPresenter is written straight into the
 * fragment's presenter field. Three providers are held from construction, and each is read once
 * per injection in the order factory, preferences, presenter.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTestFragment_MembersInjector implements MembersInjector<UserTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<UserTestContract.UserTestPresenter> presenter;

  public UserTestFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<UserTestContract.UserTestPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.presenter = presenter;
  }

  public static MembersInjector<UserTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<UserTestContract.UserTestPresenter> presenter) {
    return new UserTestFragment_MembersInjector(viewModelFactory, preferencesHelper, presenter);
  }

  @Override
  public void injectMembers(UserTestFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(UserTestFragment fragment) {
    BaseFragment_MembersInjector.setViewModelFactory(fragment, viewModelFactory.get());
    BaseFragment_MembersInjector.setPreferencesHelper(fragment, preferencesHelper.get());
    // The presenter is assigned last, so it is obtained only after both base fields are in place.
    setPresenter(fragment, presenter.get());
  }

  /**
   * Writes the field directly rather than through a setter, which requires presenter to be visible
   * from this package. Because it is public and static, it can be called without an injector
   * instance.
   */
  public static void setPresenter(UserTestFragment instance,
      UserTestContract.UserTestPresenter presenter) {
    instance.presenter = presenter;
  }
}
