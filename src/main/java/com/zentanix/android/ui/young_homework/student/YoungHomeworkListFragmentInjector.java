/*
 * Fills a YoungHomeworkListFragment with four dependencies. The providers are stored once, by the
 * constructor or by create. On each injectMembers call, injectFields pulls a value from every
 * provider and assigns it. The view-model factory and preferences helper are handed to the shared
 * BaseFragmentMembersInjector; the API helper and executors go straight into the fragment's own
 * fields via the static methods.
 */
package com.zentanix.android.ui.young_homework.student;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.MembersInjector;

public final class YoungHomeworkListFragmentInjector
        implements MembersInjector<YoungHomeworkListFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public YoungHomeworkListFragmentInjector(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static MembersInjector<YoungHomeworkListFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors
  ) {
    return new YoungHomeworkListFragmentInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
  }

  @Override
  public void injectMembers(YoungHomeworkListFragment instance) {
    injectFields(instance);
  }

  /**
   * The two base-class values are set before the fragment's own fields. Because get is called at
   * this point, not at construction, each injected fragment receives whatever the provider yields
   * at that moment.
   */
  public void injectFields(YoungHomeworkListFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    injectApiHelper(instance, apiHelper.get());
    injectAppExecutors(instance, appExecutors.get());
  }

  /**
   * This is a direct field write, so YoungHomeworkListFragment.apiHelper must stay at least
   * package-visible. The class shares this package, which is why no import is needed.
   */
  public static void injectApiHelper(YoungHomeworkListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * This mirrors injectApiHelper for the executors field and has the same visibility requirement
   * on the fragment.
   */
  public static void injectAppExecutors(YoungHomeworkListFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Both are final and set only in the constructor; create always routes through that constructor.
   */
  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<com.zentanix.android.data.common.AppExecutors> appExecutors;
}
