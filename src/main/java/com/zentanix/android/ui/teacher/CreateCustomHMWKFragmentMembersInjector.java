/*
 * Fills a CreateCustomHMWKFragment with a view-model factory, preferences, executors and an API
 * helper. Each value is fetched from a stored provider only when a fragment is injected.
 * injectMembers narrows the object to the fragment type and delegates to injectFields.
 * injectFields routes the first two values through BaseFragmentMembersInjector and writes the
 * other two directly onto the fragment.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateCustomHMWKFragmentMembersInjector implements MembersInjector {
   private final Provider<ViewModelProvider.Factory> viewModelFactory;

   private final Provider<PreferencesHelper> preferencesHelper;

   private final Provider<AppExecutors> appExecutors;

   private final Provider<ApiHelper> apiHelper;

   public CreateCustomHMWKFragmentMembersInjector(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     this.viewModelFactory = viewModelFactory;
     this.preferencesHelper = preferencesHelper;
     this.appExecutors = appExecutors;
     this.apiHelper = apiHelper;
   }

   public static MembersInjector<CreateCustomHMWKFragment> create(
       Provider<ViewModelProvider.Factory> viewModelFactory,
       Provider<PreferencesHelper> preferencesHelper, Provider<AppExecutors> appExecutors,
       Provider<ApiHelper> apiHelper) {
     // Produces a new injector typed to CreateCustomHMWKFragment, even though the class implements
     // the raw interface.
     return new CreateCustomHMWKFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper);
   }

   @Override
   public void injectMembers(Object o) {
     // The cast fails with ClassCastException for any other object type, before any provider is
     // read.
     injectFields((CreateCustomHMWKFragment) o);
   }

   /**
    * The order is base fields, then executors, then API helper. A repeat call re-reads every
    * provider.
    */
   public void injectFields(CreateCustomHMWKFragment instance) {
     BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
     BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
     setAppExecutors(instance, appExecutors.get());
     setApiHelper(instance, apiHelper.get());
   }

  /**
   * Assigns directly, so the fragment's appExecutors and apiHelper fields must remain visible
   * within this package.
   */
  public static void setAppExecutors(CreateCustomHMWKFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setApiHelper(CreateCustomHMWKFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
