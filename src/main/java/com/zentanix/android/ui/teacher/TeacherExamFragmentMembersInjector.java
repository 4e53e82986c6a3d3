/*
 * Fills a TeacherExamFragment with a view-model factory, preferences, executors and an API helper.
 * Each is obtained from a stored provider only at injection time. injectMembers casts the object
 * to the fragment type and delegates to injectFields. injectFields sets the two base fields
 * through BaseFragmentMembersInjector, then writes executors and API helper directly into the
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

public final class TeacherExamFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<AppExecutors> appExecutors;

   private final Provider<ApiHelper> apiHelper;

   public TeacherExamFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.appExecutors = appExecutors;
     this.apiHelper = apiHelper;
   }

   public static MembersInjector<TeacherExamFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     // Returns a new injector typed to TeacherExamFragment, while the class itself implements the
     // raw interface.
     return new TeacherExamFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Any other object type throws ClassCastException here before a provider is consulted.
     injectFields((TeacherExamFragment) o);
   }

   /**
    * The base fields come first, then executors, then API helper. Each call re-reads every
    * provider.
    */
   public void injectFields(TeacherExamFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setAppExecutors(instance, appExecutors.get());
     setApiHelper(instance, apiHelper.get());
   }

  /**
   * These direct writes require the fragment's appExecutors and apiHelper fields to stay visible
   * to this package.
   */
  public static void setAppExecutors(TeacherExamFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(TeacherExamFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
