/*
 * Injects a CreateHomeWorkFragment with the base view-model factory and preferences plus two
 * presenters: a homework view model and a class presenter. Each is taken from its stored provider
 * when injectFields runs. The two base values go through BaseFragmentMembersInjector. The homework
 * view model goes into the fragment's presenter field. The class presenter goes into its
 * createClassRoomPresenter field.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateHomeWorkFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel;

   /**
    * Provider of the second, class-related presenter, kept separate from the homework view model
    * so the fragment can hold both.
    */
   private final Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel;

   public CreateHomeWorkFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel,
       Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.createHomeWorkViewModel = createHomeWorkViewModel;
     this.classRoomViewModel = classRoomViewModel;
   }

   public static MembersInjector<CreateHomeWorkFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel,
       Provider<CreateClassContract.CreateClassPresenter> classRoomViewModel) {
     return new CreateHomeWorkFragmentMembersInjector(viewModelFactory, preferencesHelper, createHomeWorkViewModel, classRoomViewModel);
   }

   @Override
   public void injectMembers(Object o) {
     // The cast throws ClassCastException for any object that is not a CreateHomeWorkFragment.
     injectFields((CreateHomeWorkFragment) o);
   }

   /**
    * The order is base fields, then the homework view model, then the class presenter. All four
    * providers are read once per call.
    */
   public void injectFields(CreateHomeWorkFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setCreateHomeWorkViewModel(instance, createHomeWorkViewModel.get());
     setClassRoomViewModel(instance, classRoomViewModel.get());
   }

  /**
   * Despite the general name presenter on the fragment, this field receives the homework view
   * model and must stay accessible from this package.
   */
  public static void setCreateHomeWorkViewModel(CreateHomeWorkFragment instance,
      HomeWorkContract.CreateHomeWorkViewModel createHomeWorkViewModel) {
    instance.presenter = createHomeWorkViewModel;
  }

  /**
   * Fills createClassRoomPresenter, a field distinct from presenter, so the two setters never
   * overwrite each other.
   */
  public static void setClassRoomViewModel(CreateHomeWorkFragment instance,
      CreateClassContract.CreateClassPresenter classRoomViewModel) {
    instance.createClassRoomPresenter = classRoomViewModel;
  }
}
