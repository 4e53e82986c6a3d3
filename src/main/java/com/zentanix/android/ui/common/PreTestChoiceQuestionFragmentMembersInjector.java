/*
 * Fills the five injected fields of PreTestChoiceQuestionFragment as a Dagger MembersInjector.
 * injectMembers forwards to injectFields, which calls get once on each provider per injection and
 * assigns the results. The factory and preferences helper go through BaseFragmentMembersInjector's
 * static setters into the inherited fields. ApiHelper, AppDatabase and AppExecutors then go
 * through the static setters below, which write the fragment's fields directly.
 */
package com.zentanix.android.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreTestChoiceQuestionFragmentMembersInjector implements MembersInjector<PreTestChoiceQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * setAppDatabase stores its value in the fragment field named database, not appDatabase.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public PreTestChoiceQuestionFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    // Providers are stored as given, with no null check. A null provider fails only when
    // injectFields calls get on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<PreTestChoiceQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new PreTestChoiceQuestionFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appDatabaseProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(PreTestChoiceQuestionFragment instance) {
    injectFields(instance);
  }

  public void injectFields(PreTestChoiceQuestionFragment instance) {
    // Base fields are set first, then the fragment's own fields in the order the constructor lists
    // their providers. A get that throws leaves earlier fields set and later ones unchanged.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppDatabase(instance, appDatabaseProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void setApiHelper(PreTestChoiceQuestionFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void setAppDatabase(PreTestChoiceQuestionFragment instance,
      AppDatabase appDatabase) {
    // The parameter name differs from the field name, so renaming the field means changing this
    // line.
    instance.database = appDatabase;
  }

  public static void setAppExecutors(PreTestChoiceQuestionFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
