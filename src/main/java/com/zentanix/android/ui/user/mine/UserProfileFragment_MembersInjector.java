/*
 * Gives a UserProfileFragment its view-model factory, preferences and user-info presenter.
 * injectMembers delegates to injectFields, which sets the two base fields through the shared
 * helper and then stores the presenter. The presenter provider is typed to the interface, so the
 * graph decides which implementation arrives here.
 */
package com.zentanix.android.ui.user.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Its value is written to the fragment's presenter field under the interface type.
   */
  private final Provider<UserInfoContract.UserInfoPresenter> profileRepository;

  public UserProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<UserInfoContract.UserInfoPresenter> profileRepository) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.profileRepository = profileRepository;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<UserInfoContract.UserInfoPresenter> profileRepository) {
    return new UserProfileFragment_MembersInjector(
        viewModelFactory, preferencesHelper, profileRepository);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    injectFields(instance);
  }

  /**
   * One get() per provider on each call, so the fragment holds a presenter only after this method
   * has run.
   */
  public void injectFields(UserProfileFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectProfileRepository(instance, profileRepository.get());
  }

  public static void injectProfileRepository(
      UserProfileFragment instance, UserInfoContract.UserInfoPresenter profileRepository) {
    instance.presenter = profileRepository;
  }
}
