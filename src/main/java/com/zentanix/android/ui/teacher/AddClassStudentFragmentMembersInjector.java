/*
 * Supplies an AddClassStudentFragment with four dependencies, each taken from a stored provider at
 * injection time rather than when the injector is created. injectMembers narrows the incoming
 * object to the fragment type and delegates to injectFields. injectFields first fills the two
 * base-fragment fields through BaseFragmentMembersInjector. It then writes the executors and the
 * API helper directly into the fragment.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClassStudentFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<AppExecutors> appExecutors;

   private final Provider<ApiHelper> apiHelper;

   public AddClassStudentFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.appExecutors = appExecutors;
     this.apiHelper = apiHelper;
   }

   public static MembersInjector<AddClassStudentFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     // Gives callers an injector typed to AddClassStudentFragment, although the class itself
     // implements the raw interface.
     return new AddClassStudentFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Any other object type fails here with ClassCastException before a single provider is
     // consulted.
     injectFields((AddClassStudentFragment) o);
   }

   /**
    * The order is base fields, then executors, then API helper. Calling it again re-reads every
    * provider rather than reusing earlier values.
    */
   public void injectFields(AddClassStudentFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setAppExecutors(instance, appExecutors.get());
     setApiHelper(instance, apiHelper.get());
   }

  /**
   * Direct field writes mean appExecutors and apiHelper on the fragment must remain visible to
   * classes in this package.
   */
  public static void setAppExecutors(AddClassStudentFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(AddClassStudentFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
