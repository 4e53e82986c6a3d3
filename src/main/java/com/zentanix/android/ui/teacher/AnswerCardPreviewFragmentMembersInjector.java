/*
 * Fills an AnswerCardPreviewFragment with a view-model factory, preferences, executors and an API
 * helper, each pulled from its stored provider at injection time. The constructor and create only
 * keep the providers. injectMembers casts the incoming object and delegates to injectFields.
 * injectFields sets the base-fragment fields through BaseFragmentMembersInjector before writing
 * the two fragment-specific fields itself.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerCardPreviewFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<AppExecutors> appExecutors;

   private final Provider<ApiHelper> apiHelper;

   public AnswerCardPreviewFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.appExecutors = appExecutors;
     this.apiHelper = apiHelper;
   }

   public static MembersInjector<AnswerCardPreviewFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     // Returns a new injector typed to AnswerCardPreviewFragment for callers that need the generic
     // MembersInjector form.
     return new AnswerCardPreviewFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // The cast throws ClassCastException for an object of any other type, leaving its fields
     // untouched.
     injectFields((AnswerCardPreviewFragment) o);
   }

   /**
    * The base fields come first, then executors, then API helper. Each call re-reads all four
    * providers.
    */
   public void injectFields(AnswerCardPreviewFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setAppExecutors(instance, appExecutors.get());
     setApiHelper(instance, apiHelper.get());
   }

  /**
   * Writes straight into the fragment, so appExecutors and apiHelper there must stay accessible
   * from this package.
   */
  public static void setAppExecutors(AnswerCardPreviewFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(AnswerCardPreviewFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
