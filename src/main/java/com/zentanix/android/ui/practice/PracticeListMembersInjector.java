/*
 * Injects PracticeListFragment with its two base-fragment members and four of its own. The own
 * members are an answer-submit presenter, a user-center presenter, a DbHelper and an ApiHelper.
 * All six providers are stored at construction. On injection the base members go through
 * BaseFragmentMembersInjector, and the rest are written straight into fields by the static inject
 * methods.
 */
package com.zentanix.android.ui.practice;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitter;
import com.zentanix.android.ui.user.mine.UserCenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PracticeListMembersInjector implements MembersInjector<PracticeListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Yields the AnswerSubmitter.AnswerSubmitContract stored in the fragment's presenter field.
   */
  private final Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider;

  /**
   * Yields the UserCenterContract.UserCenterPresenter stored in the fragment's minePresenter
   * field.
   */
  private final Provider<UserCenterContract.UserCenterPresenter> minePresenterProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Argument order must match create, which passes the six providers in this same sequence. Two of
   * them share no type, so a swap of same-typed arguments is the main slip to watch for.
   */
  public PracticeListMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<UserCenterContract.UserCenterPresenter> minePresenterProvider, Provider<DbHelper> dbHelperProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.minePresenterProvider = minePresenterProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<PracticeListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AnswerSubmitter.AnswerSubmitContract> presenterProvider,
      Provider<UserCenterContract.UserCenterPresenter> minePresenterProvider,
      Provider<DbHelper> dbHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new PracticeListMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, minePresenterProvider, dbHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PracticeListFragment instance) {
    injectFields(instance);
  }

  /**
   * Base members are set first, then presenter, minePresenter, dbHelper and apiHelper. Each
   * assignment is independent, so the order only decides the order in which the providers are
   * asked. Every provider is queried anew on each call.
   */
  public void injectFields(PracticeListFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMinePresenter(instance, minePresenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Direct field write, so presenter on PracticeListFragment must be non-private and visible from
   * this package. A null instance throws NullPointerException.
   */
  public static void injectPresenter(PracticeListFragment instance,
      AnswerSubmitter.AnswerSubmitContract presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct-write rule as injectPresenter, applied to the minePresenter field.
   */
  public static void injectMinePresenter(PracticeListFragment instance,
      UserCenterContract.UserCenterPresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }

  /**
   * Writes dbHelper directly. The field must stay accessible from this package.
   */
  public static void injectDbHelper(PracticeListFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Writes apiHelper directly. The field must stay accessible from this package.
   */
  public static void injectApiHelper(PracticeListFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
