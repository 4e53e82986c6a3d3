/*
 * Injects a CreateClassRoomFragment with the two base dependencies plus a
 * CreateClassContract.CreateClassPresenter, all read from stored providers at injection time.
 * injectMembers casts the incoming object and calls injectFields. injectFields sets the base
 * fields through BaseFragmentMembersInjector, then passes the presenter to setClassRoomViewModel.
 * That setter stores it in the fragment's presenter field.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateClassRoomFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel;

   public CreateClassRoomFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.classRoomViewModel = classRoomViewModel;
   }

   public static MembersInjector<CreateClassRoomFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel) {
     return new CreateClassRoomFragmentMembersInjector(viewModelFactory, preferencesHelper, classRoomViewModel);
   }

   @Override
   public void injectMembers(Object o) {
     // Any object other than a CreateClassRoomFragment throws ClassCastException here.
     injectFields((CreateClassRoomFragment) o);
   }

   /**
    * The presenter is assigned last, after the base fields. Each call fetches a presenter from the
    * provider again.
    */
   public void injectFields(CreateClassRoomFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setClassRoomViewModel(instance, classRoomViewModel.get());
   }

  /**
   * Although the parameter is called classRoomViewModel, it lands in the fragment's presenter
   * field, which must stay accessible from this package.
   */
  public static void setClassRoomViewModel(CreateClassRoomFragment instance,
      CreateClassContract.CreateClassPresenter classRoomViewModel) {
    instance.presenter = classRoomViewModel;
  }
}
