/*
 * Builds ClassSynchronization.ClassSyncPresenterImpl objects from a context, an API helper and
 * executors held as providers. Every get() goes through createStore and constructs a new
 * presenter, resolving all three providers again, so this class caches nothing.
 */
package com.zentanix.android.ui.classsync;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassSyncStoreFactory implements Factory<ClassSynchronization.ClassSyncPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public ClassSyncStoreFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  public static ClassSyncStoreFactory create(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    return new ClassSyncStoreFactory(context, apiHelper, appExecutors);
  }

  /**
   * Arguments go in the order context, API helper, executors, matching the presenter's
   * constructor.
   */
  public ClassSynchronization.ClassSyncPresenterImpl createStore() {
    return new ClassSynchronization.ClassSyncPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }

  @Override
  public ClassSynchronization.ClassSyncPresenterImpl get() {
    return createStore();
  }
}
