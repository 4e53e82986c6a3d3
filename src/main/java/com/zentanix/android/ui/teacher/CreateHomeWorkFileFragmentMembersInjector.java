/*
 * Injects a CreateHomeWorkFileFragment with the base view-model factory and preferences plus a
 * HomeWorkContract.CreateHomeWorkViewModel, all pulled from stored providers at injection time.
 * injectMembers narrows the incoming object and calls injectFields. injectFields fills the base
 * fields through BaseFragmentMembersInjector and then stores the view model through
 * setCreateHomeWorkViewModel.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateHomeWorkFileFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel;

   public CreateHomeWorkFileFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.createHomeWorkViewModel = createHomeWorkViewModel;
   }

   public static MembersInjector<CreateHomeWorkFileFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<HomeWorkContract.CreateHomeWorkViewModel> createHomeWorkViewModel) {
     return new CreateHomeWorkFileFragmentMembersInjector(viewModelFactory, preferencesHelper, createHomeWorkViewModel);
   }

   @Override
   public void injectMembers(Object o) {
     // Any object other than a CreateHomeWorkFileFragment throws ClassCastException here, before
     // any field is touched.
     injectFields((CreateHomeWorkFileFragment) o);
   }

   /**
    * The base fields are set before the view model, and every provider is asked again on each
    * call.
    */
   public void injectFields(CreateHomeWorkFileFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setCreateHomeWorkViewModel(instance, createHomeWorkViewModel.get());
   }

  /**
   * Writes the view model into the fragment's presenter field, which must remain accessible from
   * this package for this direct assignment.
   */
  public static void setCreateHomeWorkViewModel(CreateHomeWorkFileFragment instance,
      HomeWorkContract.CreateHomeWorkViewModel createHomeWorkViewModel) {
    instance.presenter = createHomeWorkViewModel;
  }
}
