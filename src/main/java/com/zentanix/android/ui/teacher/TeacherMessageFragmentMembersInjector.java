/*
 * Injects a TeacherMessageFragment with only the base view-model factory and preferences helper.
 * Each is fetched from its stored provider at injection time and assigned through
 * BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherMessageFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   public TeacherMessageFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
   }

   public static MembersInjector<TeacherMessageFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     return new TeacherMessageFragmentMembersInjector(viewModelFactory, preferencesHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Objects that are not a TeacherMessageFragment fail with ClassCastException before any field
     // is set.
     injectFields((TeacherMessageFragment) o);
   }

   /**
    * No fragment-specific fields are filled. Each call asks both providers again and hands the
    * results to the base setters.
    */
   public void injectFields(TeacherMessageFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
   }
}
