/*
 * Fills the dependency fields of an AddClassStudentBySearchFragment from four providers that are
 * stored when the injector is built. Nothing is resolved at construction: injectMembers or
 * injectFields calls get on each provider only when a fragment is injected. The view-model factory
 * and the preferences helper go through the shared BaseFragmentMembersInjector setters. The API
 * helper and the executors are written straight into the fragment's own fields.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClassStudentBySearchFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<ApiHelper> apiHelper;

   private final Provider<AppExecutors> appExecutors;

   public AddClassStudentBySearchFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.apiHelper = apiHelper;
     this.appExecutors = appExecutors;
   }

   /**
    * Returns a new injector typed as MembersInjector of this fragment, so callers hold a typed
    * injector although the class implements the raw interface.
    */
   public static MembersInjector<AddClassStudentBySearchFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     return new AddClassStudentBySearchFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
   }

   @Override
   public void injectMembers(Object o) {
     // The cast throws ClassCastException for any object that is not an
     // AddClassStudentBySearchFragment, before any provider is read.
     injectFields((AddClassStudentBySearchFragment) o);
   }

   /**
    * Base-class fields are set first, then the API helper, then the executors. Each call asks
    * every provider again, so the fragment receives whatever the providers return at that moment.
    */
   public void injectFields(AddClassStudentBySearchFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setApiHelper(instance, apiHelper.get());
     setAppExecutors(instance, appExecutors.get());
   }

  /**
   * Assigns the field directly, so apiHelper on the fragment must stay accessible from this
   * package or this line no longer compiles.
   */
  public static void setApiHelper(AddClassStudentBySearchFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(AddClassStudentBySearchFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
