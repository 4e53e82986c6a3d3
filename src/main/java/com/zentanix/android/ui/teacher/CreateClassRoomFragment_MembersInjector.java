/*
 * Injects dependencies into an already created CreateClassRoomFragment. injectMembers draws one
 * value from each of three providers and writes the view-model factory and preferences helper
 * through BaseFragment_MembersInjector. It then stores the class-room presenter in the fragment's
 * presenter field.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateClassRoomFragment_MembersInjector implements MembersInjector<CreateClassRoomFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed to CreateClassRoomPresenter, not the Impl class that the factory builds; the binding
   * decides what is supplied.
   */
  private final Provider<CreateClassRoomContract.CreateClassRoomPresenter> presenterProvider;

  public CreateClassRoomFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<CreateClassRoomContract.CreateClassRoomPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateClassRoomFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<CreateClassRoomContract.CreateClassRoomPresenter> presenterProvider) {
    return new CreateClassRoomFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateClassRoomFragment instance) {
    // Base-class fields first, then the presenter; each provider is asked once per injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateClassRoomFragment instance,
      CreateClassRoomContract.CreateClassRoomPresenter presenter) {
    // Overwrites any presenter already set; the fragment's field must not be private for this
    // write to compile.
    instance.presenter = presenter;
  }
}
