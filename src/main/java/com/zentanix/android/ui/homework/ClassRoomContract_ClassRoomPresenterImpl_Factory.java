/*
 * Builds ClassRoomContract.ClassRoomPresenterImpl objects for dependency injection from three
 * providers kept for the factory's lifetime. Each get() reads a Context, an ApiHelper and an
 * AppExecutors from them and passes these, in that order, to the presenter constructor.
 */
package com.zentanix.android.ui.homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassRoomContract_ClassRoomPresenterImpl_Factory implements Factory<ClassRoomContract.ClassRoomPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ClassRoomContract_ClassRoomPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ClassRoomContract.ClassRoomPresenterImpl get() {
    // Every call constructs a new presenter; whether the three dependencies are shared between
    // presenters depends only on what the providers return.
    return new ClassRoomContract.ClassRoomPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static counterpart of the constructor that wraps the same three providers.
   */
  public static ClassRoomContract_ClassRoomPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ClassRoomContract_ClassRoomPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
