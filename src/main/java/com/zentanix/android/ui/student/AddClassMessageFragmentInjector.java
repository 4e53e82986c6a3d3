/*
 * Fills the fields of an AddClassMessageFragment from four providers. injectMembers hands off to
 * injectFragment, which calls get() on each provider once. It first sets the view-model factory
 * and preferences helper through BaseFragmentMembersInjector, then the fragment's own apiHelper
 * and appExecutors through the static setters. The static create method builds the injector from
 * the same four providers. The static setters let a caller set one field alone without a full
 * injection pass.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClassMessageFragmentInjector implements MembersInjector<AddClassMessageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public AddClassMessageFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<AddClassMessageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new AddClassMessageFragmentInjector(viewModelFactory, preferencesHelper,apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(AddClassMessageFragment instance) {
    injectFragment(instance);
  }

  /**
   * Every call re-reads all four providers, so injecting the same fragment twice replaces each
   * field with whatever the providers return at that moment.
   */
  public void injectFragment(AddClassMessageFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * Assigns the field directly with no null check, so a null from the provider is stored as is.
   */
  public static void injectApiHelper(AddClassMessageFragment instance, ApiHelper apiHelper) {
      instance.apiHelper = apiHelper;
  }

    public static void injectAppExecutors(AddClassMessageFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
