/*
 * Supplies CreateClassRoomContract.CreateClassRoomPresenterImpl instances for Dagger. The
 * constructor only stores the context, API-helper and executor providers. get() resolves all three
 * and hands them to the presenter's constructor, producing a new presenter object on every call.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateClassRoomContract_CreateClassRoomPresenterImpl_Factory implements Factory<CreateClassRoomContract.CreateClassRoomPresenterImpl> {
  /**
   * Like the other two providers, read only when get() runs, so this factory can be built before
   * the values it needs are requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CreateClassRoomContract_CreateClassRoomPresenterImpl_Factory(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public CreateClassRoomContract.CreateClassRoomPresenterImpl get() {
    return new CreateClassRoomContract.CreateClassRoomPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static CreateClassRoomContract_CreateClassRoomPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Forwards unchanged to the constructor.
    return new CreateClassRoomContract_CreateClassRoomPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
