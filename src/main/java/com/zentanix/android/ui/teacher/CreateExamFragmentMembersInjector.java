/*
 * Supplies a CreateExamFragment with the base view-model factory and preferences plus an
 * ExamContract.CreateExamViewModel, each resolved from a stored provider at injection time.
 * injectMembers casts the object and delegates to injectFields. injectFields sets the base fields
 * through BaseFragmentMembersInjector, then passes the view model to setCreateExamViewModel.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateExamFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<ExamContract.CreateExamViewModel> createExamViewModel;

   public CreateExamFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<ExamContract.CreateExamViewModel> createExamViewModel) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.createExamViewModel = createExamViewModel;
   }

   public static MembersInjector<CreateExamFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper,
       Provider<ExamContract.CreateExamViewModel> createExamViewModel) {
     return new CreateExamFragmentMembersInjector(viewModelFactory, preferencesHelper, createExamViewModel);
   }

   @Override
   public void injectMembers(Object o) {
     // Objects that are not a CreateExamFragment throw ClassCastException here.
     injectFields((CreateExamFragment) o);
   }

   /**
    * The view model is fetched and assigned after the base fields, once per call.
    */
   public void injectFields(CreateExamFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setCreateExamViewModel(instance, createExamViewModel.get());
   }

  /**
   * The view model is stored in the fragment's presenter field. Because the write is direct, that
   * field must be accessible from this package.
   */
  public static void setCreateExamViewModel(CreateExamFragment instance,
      ExamContract.CreateExamViewModel createExamViewModel) {
    instance.presenter = createExamViewModel;
  }
}
