/*
 * Fills the dependency fields of a TypeQuestionFragment from four providers the injector holds
 * from construction. injectMembers passes the fragment to injectFields, which sets the view-model
 * factory and preferences helper through BaseFragmentMembersInjector first. It then sets the
 * fragment's own AppExecutors and ApiHelper fields through the static setters here.
 */
package com.zentanix.android.ui.textbook.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypeQuestionFragmentMembersInjector implements MembersInjector<TypeQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public TypeQuestionFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    // Only stores the providers; nothing is resolved until a fragment is injected, so a failing
    // binding shows up at injection time.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface; it gives the same result as the
   * constructor and takes the providers in the same positional order.
   */
  public static MembersInjector<TypeQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new TypeQuestionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(TypeQuestionFragment instance) {
    injectFields(instance);
  }

  /**
   * get runs on every provider each time, and base-class fields are written before this fragment's
   * own, so the fragment receives each binding's current value.
   */
  public void injectFields(TypeQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public static void setAppExecutors(TypeQuestionFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Plain assignment with no null check, so a null apiHelper is stored as is; the target field
   * must be visible from this package.
   */
  public static void setApiHelper(TypeQuestionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
