/*
 * Supplies a SentenceReadingFragment with five dependencies. Construction stores five providers,
 * and injectMembers forwards to injectFields, which calls get on each provider in turn. The
 * view-model factory and preferences helper go through the shared BaseFragmentMembersInjector. The
 * API helper, executors and database helper are written straight into the fragment by the static
 * inject methods. Those static methods take ready values rather than providers, so they can also
 * be called on their own.
 */
package com.zentanix.android.ui.young.sentence_reading;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;

import dagger.MembersInjector;

public final class SentenceReadingFragmentInjector
        implements MembersInjector<SentenceReadingFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  /**
   * The constructor takes its parameters in the same order as create, and create passes them
   * through unchanged. The first two are always routed to the base helper, and the last three to
   * this fragment's own fields.
   */
  public SentenceReadingFragmentInjector(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors,
      javax.inject.Provider<com.zentanix.android.data.db.DbHelper> dbHelper
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
    this.dbHelper = dbHelper;
  }

  public static MembersInjector<SentenceReadingFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors,
      javax.inject.Provider<com.zentanix.android.data.db.DbHelper> dbHelper
  ) {
    return new SentenceReadingFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors, dbHelper);
  }

  @Override
  public void injectMembers(SentenceReadingFragment instance) {
    injectFields(instance);
  }

  /**
   * Base values are set first, then the fragment's own API, executor and database fields. Each get
   * happens at injection time, so an exception thrown by a later provider leaves the earlier
   * fields already set and the later ones untouched.
   */
  public void injectFields(SentenceReadingFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
    injectDbHelper(instance, dbHelper.get());
  }

  /**
   * This assigns the field directly, which only compiles while SentenceReadingFragment.apiHelper
   * is visible from this package. Making that field private would break this line and the two
   * assignments below it.
   */
  public static void injectApiHelper(SentenceReadingFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectAppExecutors(SentenceReadingFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectDbHelper(SentenceReadingFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * These three providers are declared after the methods. Being final, they must still be assigned
   * exactly once in the constructor, which happens before any injection can run.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;

  private final javax.inject.Provider<DbHelper> dbHelper;
}
