/*
 * Injects an OutlineVocabularyWordFragment with five values from Dagger providers. The view-model
 * factory and PreferencesHelper go through BaseFragmentMembersInjector. Then ApiHelper,
 * AppDatabase and a SyllabusContract.SyllabusPresenter are written by this class's setters, in
 * that order. The provider called viewModelProvider and the setter injectViewModel both carry the
 * syllabus presenter, which ends up in the fragment's presenter field.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutlineVocabularyWordFragmentMembersInjector implements MembersInjector<OutlineVocabularyWordFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Supplies the AppDatabase stored in the fragment's database field.
   */
  private final Provider<AppDatabase> databaseProvider;

  /**
   * Holds the syllabus presenter, despite being named like a view-model provider; injectViewModel
   * writes it to presenter.
   */
  private final Provider<SyllabusContract.SyllabusPresenter> viewModelProvider;

  public OutlineVocabularyWordFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> databaseProvider, Provider<SyllabusContract.SyllabusPresenter> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.databaseProvider = databaseProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OutlineVocabularyWordFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppDatabase> databaseProvider, Provider<SyllabusContract.SyllabusPresenter> viewModelProvider) {
    return new OutlineVocabularyWordFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, databaseProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(OutlineVocabularyWordFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The fragment's own fields follow the base ones: API helper, then database, then presenter. A
    // provider that throws stops the sequence and leaves the later fields unset.
    injectApiHelper(instance, apiHelperProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectApiHelper(OutlineVocabularyWordFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Assigns the database directly, so a null argument is stored as it is.
   */
  public static void injectDatabase(OutlineVocabularyWordFragment instance, AppDatabase database) {
    instance.database = database;
  }

  /**
   * Writes only the presenter field; apiHelper and database are set separately by the two setters
   * above.
   */
  public static void injectViewModel(OutlineVocabularyWordFragment instance, SyllabusContract.SyllabusPresenter presenter) {
    instance.presenter = presenter;
  }
}
