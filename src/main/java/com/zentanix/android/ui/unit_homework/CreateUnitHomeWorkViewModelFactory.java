/*
 * Builds a CreateUnitHomeWorkViewModel from a Context, an ApiHelper and AppExecutors, each taken
 * from its own provider. The providers are held from construction and read only inside get(), so
 * each get() call constructs a new view model from whatever the providers return at that moment.
 */
package com.zentanix.android.ui.unit_homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkContract.CreateUnitHomeWorkViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateUnitHomeWorkViewModelFactory implements Factory<CreateUnitHomeWorkViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CreateUnitHomeWorkViewModelFactory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public CreateUnitHomeWorkViewModel get() {
    // Arguments follow the view model constructor's order: context, API helper, executors; the
    // three types differ, so a reordered constructor would fail to compile here rather than
    // mis-wire.
    return new CreateUnitHomeWorkViewModel(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static CreateUnitHomeWorkViewModelFactory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new CreateUnitHomeWorkViewModelFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
