/*
 * Injects only the two base-fragment dependencies, the view-model factory and the preferences
 * helper, into an AddCustomHMWKSectionFragment. The values are read from the stored providers when
 * injectFields runs and are handed to BaseFragmentMembersInjector.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCustomHMWKSectionFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   public AddCustomHMWKSectionFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
   }

   public static MembersInjector<AddCustomHMWKSectionFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper) {
     return new AddCustomHMWKSectionFragmentMembersInjector(viewModelFactory, preferencesHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Passing any object other than an AddCustomHMWKSectionFragment throws ClassCastException
     // here, before any field is touched.
     injectFields((AddCustomHMWKSectionFragment) o);
   }

   /**
    * No fragment-specific fields exist to set, so every write happens inside the shared base
    * setters.
    */
   public void injectFields(AddCustomHMWKSectionFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
   }
}
