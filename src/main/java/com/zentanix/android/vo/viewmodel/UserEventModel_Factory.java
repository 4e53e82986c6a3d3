/*
 * Dagger factory that builds a new UserEventModel on every get(). It resolves the executors, API,
 * database and preferences providers at call time and passes them in that order. The static
 * create() takes the same four providers and forwards them to the constructor.
 */
package com.zentanix.android.vo.viewmodel;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserEventModel_Factory implements Factory<UserEventModel> {
  /**
   * The four providers are stored as given; none is resolved before a model is built.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public UserEventModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public UserEventModel get() {
    // Delegates to createViewModel, so both paths produce the same kind of new object.
    return createViewModel();
  }

  public UserEventModel createViewModel() {
    // The argument order must match the UserEventModel constructor.
    return new UserEventModel(appExecutorsProvider.get(), apiHelperProvider.get(), dbHelperProvider.get(), preferencesHelperProvider.get());
  }

  public static UserEventModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new UserEventModel_Factory(appExecutorsProvider, apiHelperProvider, dbHelperProvider, preferencesHelperProvider);
  }
}
