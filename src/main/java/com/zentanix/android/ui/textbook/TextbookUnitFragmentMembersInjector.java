/*
 * Injects a TextbookUnitFragment with a view model factory, preferences, an AppDatabase and a
 * UnitInfoContracts.UnitInfoPresenter. The providers are kept from construction and read once in
 * injectFragment. That method uses BaseFragmentMembersInjector for the first two and this class's
 * static setters for the database and presenter.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookUnitFragmentMembersInjector implements MembersInjector<TextbookUnitFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<AppDatabase> appDatabase;

  /**
   * Typed to the UnitInfoPresenter interface, so any implementation bound to that type can be
   * supplied without changing this class.
   */
  private final Provider<UnitInfoContracts.UnitInfoPresenter> presenter;

  public TextbookUnitFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppDatabase> appDatabase,
      Provider<UnitInfoContracts.UnitInfoPresenter> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.appDatabase = appDatabase;
    this.presenter = presenter;
  }

  public static MembersInjector<TextbookUnitFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper, Provider<AppDatabase> appDatabase,
      Provider<UnitInfoContracts.UnitInfoPresenter> presenter) {
    return new TextbookUnitFragmentMembersInjector(viewModelFactory, preferencesHelper, appDatabase, presenter);
  }

  @Override
  public void injectMembers(TextbookUnitFragment instance) {
    injectFragment(instance);
  }

  /**
   * The presenter is fetched last, so a failure there leaves the base fields and the database
   * already assigned.
   */
  public void injectFragment(TextbookUnitFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setAppDatabase(instance, appDatabase.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Stores into the fragment field named database, not appDatabase.
   */
  public static void setAppDatabase(TextbookUnitFragment instance, AppDatabase appDatabase) {
    instance.database = appDatabase;
  }

  public static void setPresenter(TextbookUnitFragment instance,
      UnitInfoContracts.UnitInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
