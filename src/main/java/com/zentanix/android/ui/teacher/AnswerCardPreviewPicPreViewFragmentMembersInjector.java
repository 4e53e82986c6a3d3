/*
 * Injects the nested AnswerCardPreviewFragment.PicPreViewFragment with the same four dependencies
 * as its enclosing fragment, but through a separate injector. The providers are stored at
 * construction and read only when injectFields runs. The view-model factory and preferences go
 * through BaseFragmentMembersInjector. The executors and API helper are assigned directly onto the
 * nested fragment's fields.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerCardPreviewPicPreViewFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<AppExecutors> appExecutors;

   private final Provider<ApiHelper> apiHelper;

   public AnswerCardPreviewPicPreViewFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.appExecutors = appExecutors;
     this.apiHelper = apiHelper;
   }

   public static MembersInjector<AnswerCardPreviewFragment.PicPreViewFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     // Typed to the nested PicPreViewFragment, so this injector cannot stand in for the outer
     // fragment's injector.
     return new AnswerCardPreviewPicPreViewFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // Only the nested fragment type passes this cast. An outer AnswerCardPreviewFragment or any
     // other object throws ClassCastException.
     injectFields((AnswerCardPreviewFragment.PicPreViewFragment) o);
   }

   /**
    * The base fields are set before executors and API helper. Each provider's get is called once
    * per injection.
    */
   public void injectFields(AnswerCardPreviewFragment.PicPreViewFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setAppExecutors(instance, appExecutors.get());
     setApiHelper(instance, apiHelper.get());
   }

  /**
   * The nested class's appExecutors and apiHelper fields must be reachable from this package for
   * these direct writes to compile.
   */
  public static void setAppExecutors(AnswerCardPreviewFragment.PicPreViewFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(AnswerCardPreviewFragment.PicPreViewFragment instance,
      ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
