/*
 * Supplies a TeacherReviewFragment with a view-model factory, preferences, an API helper and
 * executors, each read from a stored provider when a fragment is injected. injectMembers narrows
 * the incoming object and delegates to injectFields. injectFields fills the base fields through
 * BaseFragmentMembersInjector, then writes the API helper and executors directly onto the
 * fragment.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherReviewFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<ApiHelper> apiHelper;

   private final Provider<AppExecutors> appExecutors;

   public TeacherReviewFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.apiHelper = apiHelper;
     this.appExecutors = appExecutors;
   }

   public static MembersInjector<TeacherReviewFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     // Produces a new injector typed to TeacherReviewFragment for callers that need the generic
     // form.
     return new TeacherReviewFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
   }

   @Override
   public void injectMembers(Object o) {
     // The cast throws ClassCastException for any object that is not a TeacherReviewFragment.
     injectFields((TeacherReviewFragment) o);
   }

   /**
    * The base fields come first, then the API helper, then the executors. A repeat call re-reads
    * every provider.
    */
   public void injectFields(TeacherReviewFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setApiHelper(instance, apiHelper.get());
     setAppExecutors(instance, appExecutors.get());
   }

  /**
   * Direct assignment requires the fragment's apiHelper and appExecutors fields to stay accessible
   * from this package.
   */
  public static void setApiHelper(TeacherReviewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(TeacherReviewFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
