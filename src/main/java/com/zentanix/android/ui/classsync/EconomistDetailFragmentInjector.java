/*
 * Supplies an EconomistDetailFragment with a view-model factory, a preferences helper, an API
 * helper and executors. The shared BaseFragmentMembersInjector setters take the first two, and
 * this class's static setters write the other two straight into the fragment. The constructor and
 * create take the providers in that order.
 */
package com.zentanix.android.ui.classsync;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EconomistDetailFragmentInjector implements MembersInjector<EconomistDetailFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public EconomistDetailFragmentInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<EconomistDetailFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new EconomistDetailFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(EconomistDetailFragment instance) {
    injectFields(instance);
  }

  /**
   * Each run calls get() once per provider in the listed order. A failing provider leaves earlier
   * fields set and later ones untouched, and a second run overwrites everything.
   */
  public void injectFields(EconomistDetailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setApiHelper(instance, apiHelper.get());
    setAppExecutors(instance, appExecutors.get());
  }

  /**
   * Assigns the fragment's apiHelper field directly, so that field must be non-private and in this
   * package. Null is stored as given.
   */
  public static void setApiHelper(EconomistDetailFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(EconomistDetailFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
