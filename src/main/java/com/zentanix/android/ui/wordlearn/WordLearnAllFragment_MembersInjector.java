/*
 * Sets the dependency fields of an existing WordLearnAllFragment, the type nested in
 * WordLearnTabFragment, from three providers kept since construction. When injectMembers runs, the
 * view model factory and preferences helper are set through BaseFragmentMembersInjector's static
 * setters, and the database is set by this class's own setter.
 */
package com.zentanix.android.ui.wordlearn;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnTabFragment.WordLearnAllFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordLearnAllFragment_MembersInjector implements MembersInjector<WordLearnAllFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public WordLearnAllFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored without null checks, so a null provider
   * fails with a NullPointerException at injectMembers rather than here.
   */
  public static MembersInjector<WordLearnAllFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppDatabase> appDatabaseProvider) {
      return new WordLearnAllFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(WordLearnAllFragment instance) {
    // Each provider is asked again on every injection, so the binding's scope decides whether two
    // fragments get the same object.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setDatabase(instance, appDatabaseProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's database field must be visible from this package;
   * a null value is stored as given.
   */
  public static void setDatabase(WordLearnAllFragment instance, AppDatabase database) {
    instance.database = database;
  }

}
