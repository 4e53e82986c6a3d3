/*
 * Injects PreTestMatchQuestionFragment's dependencies as a Dagger MembersInjector. It supplies a
 * view-model factory and preferences helper inherited from BaseFragment, plus an ApiHelper, an
 * AppDatabase and AppExecutors of the fragment's own. The constructor or create captures five
 * providers. injectMembers delegates to injectFields, which draws one value from each provider per
 * call. Inherited fields are assigned through the base injector's static setters, and the rest
 * through this class's static setters.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreTestMatchQuestionFragmentMembersInjector implements MembersInjector<PreTestMatchQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Feeds the fragment's database field through setAppDatabase.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public PreTestMatchQuestionFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<PreTestMatchQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Arguments pass straight through in constructor order. Because each provider type differs, a
    // swap is caught at compile time.
    return new PreTestMatchQuestionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(PreTestMatchQuestionFragment instance) {
    injectFields(instance);
  }

  /**
   * A fresh get happens for every field on every call. Whether two injections share an ApiHelper,
   * database or executor set depends only on how the providers are bound.
   */
  public void injectFields(PreTestMatchQuestionFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(PreTestMatchQuestionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppDatabase(PreTestMatchQuestionFragment instance,
      AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void setAppExecutors(PreTestMatchQuestionFragment instance,
      AppExecutors appExecutors) {
    // No null check here. A provider returning null leaves the field null. A null instance throws
    // NullPointerException on this line, after the provider has already been called.
    instance.appExecutors = appExecutors;
  }
}
