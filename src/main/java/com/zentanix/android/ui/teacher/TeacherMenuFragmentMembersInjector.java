/*
 * Injects a TeacherMenuFragment with just the base view-model factory and preferences helper. Both
 * are read from stored providers when injectFields runs and are passed to the shared
 * BaseFragmentMembersInjector setters.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherMenuFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   public TeacherMenuFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
   }

   public static MembersInjector<TeacherMenuFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     return new TeacherMenuFragmentMembersInjector(viewModelFactory, preferencesHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Passing any object other than a TeacherMenuFragment throws ClassCastException here.
     injectFields((TeacherMenuFragment) o);
   }

   /**
    * The fragment declares no extra injected fields, so only the two base setters run, each with a
    * freshly requested provider value.
    */
   public void injectFields(TeacherMenuFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
   }
}
