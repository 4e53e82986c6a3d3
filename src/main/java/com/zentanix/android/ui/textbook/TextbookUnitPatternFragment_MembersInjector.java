/*
 * Completes the setup of a TextbookUnitPatternFragment by copying one value from each of five
 * providers into it. The providers are held in final fields, set by the constructor or by create.
 * injectMembers reads them one by one: the view-model factory and the preferences helper go to
 * BaseFragment_MembersInjector, and the other three go to this class's own static setters, which
 * can also be used singly.
 */
package com.zentanix.android.ui.textbook;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects TextbookUnitPatternFragment with an ApiHelper, a DbHelper and AppExecutors on top of the
 * BaseFragment fields.
 */
public final class TextbookUnitPatternFragment_MembersInjector implements MembersInjector<TextbookUnitPatternFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * All five providers are kept as given, with no null check. A null provider only fails later,
   * with a NullPointerException when injectMembers calls get on it.
   */
  public TextbookUnitPatternFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<TextbookUnitPatternFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new TextbookUnitPatternFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(TextbookUnitPatternFragment instance) {
    // Fields are set in the order BaseFragment fields, apiHelper, dbHelper, then appExecutors. A
    // provider that throws leaves every later field unset.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Each setter writes one package-visible field and nothing else. It leaves the other injected
   * fields alone and can run in any order relative to them.
   */
  public static void injectApiHelper(TextbookUnitPatternFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectDbHelper(TextbookUnitPatternFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * As the last step of injectMembers, this runs only when all four earlier providers have
   * returned without throwing.
   */
  public static void injectAppExecutors(TextbookUnitPatternFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
