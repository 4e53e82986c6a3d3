/*
 * Builds YoungHomeworkContract.PresenterImpl objects for the Dagger graph. It keeps providers for
 * a Context, an API helper and executors. get delegates to createPresenter, which reads all three
 * providers and constructs a new PresenterImpl, so no instance is cached or shared between calls.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

public final class HomeworkPresenterFactory
        implements dagger.internal.Factory<YoungHomeworkContract.PresenterImpl> {
  private final javax.inject.Provider<android.content.Context> context;

  private final javax.inject.Provider<ApiHelper> apiHelper;

  private final javax.inject.Provider<AppExecutors> appExecutors;

  public HomeworkPresenterFactory(
      javax.inject.Provider<android.content.Context> context,
      javax.inject.Provider<ApiHelper> apiHelper,
      javax.inject.Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public YoungHomeworkContract.PresenterImpl get() {
    return createPresenter();
  }

  /**
   * This static counterpart to the constructor only stores the providers; nothing is resolved
   * until get is called.
   */
  public static HomeworkPresenterFactory create(
      javax.inject.Provider<android.content.Context> context,
      javax.inject.Provider<ApiHelper> apiHelper,
      javax.inject.Provider<AppExecutors> appExecutors) {
    return new HomeworkPresenterFactory(context, apiHelper, appExecutors);
  }

  /**
   * The arguments go in context, API helper, executors order to match the PresenterImpl
   * constructor. All three providers are read on every call.
   */
  public YoungHomeworkContract.PresenterImpl createPresenter() {
    return new YoungHomeworkContract.PresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }
}
