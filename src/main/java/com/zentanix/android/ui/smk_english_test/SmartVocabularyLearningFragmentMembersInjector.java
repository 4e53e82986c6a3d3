/*
 * Gives a SmartVocabularyLearningFragment its five dependencies through Dagger's MembersInjector.
 * The constructor or create only stores providers, and the values are taken when injectMembers
 * runs injectFields. The view model factory and preferences helper are set through
 * BaseFragmentMembersInjector's setters for inherited fields. Then apiHelper, appExecutors and
 * database are written by the static helpers in this class, one get() per field.
 */
package com.zentanix.android.ui.smk_english_test;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartVocabularyLearningFragmentMembersInjector implements MembersInjector<SmartVocabularyLearningFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<ApiHelper> apiHelperProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  /**
   * The provider for the fragment's database field, resolved last at injection time rather than
   * when the injector is built.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public SmartVocabularyLearningFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<SmartVocabularyLearningFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    // Returns a fresh injector as the interface type, with the providers passed in constructor
    // order.
    return new SmartVocabularyLearningFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(SmartVocabularyLearningFragment instance) {
    // Delegates to injectFields with nothing added.
    injectFields(instance);
  }

  public void injectFields(SmartVocabularyLearningFragment instance) {
    // get() is called on every injection, so each fragment receives whatever the providers return
    // at that moment; a failing get() stops the sequence with earlier fields already set.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectApiHelper(SmartVocabularyLearningFragment instance,
      ApiHelper apiHelper) {
    // Writes the package-visible apiHelper field directly, without a null check.
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SmartVocabularyLearningFragment instance,
      AppExecutors appExecutors) {
    // Needs no injector instance; it stores appExecutors as given.
    instance.appExecutors = appExecutors;
  }

  public static void injectAppDatabase(SmartVocabularyLearningFragment instance,
      AppDatabase appDatabase) {
    // The fragment field is named database even though the value is an AppDatabase; this
    // assignment is the only place in this class that sets it.
    instance.database = appDatabase;
  }
}
