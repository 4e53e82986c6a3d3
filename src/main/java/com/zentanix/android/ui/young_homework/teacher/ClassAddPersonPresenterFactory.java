/*
 * Builds TeacherClassContract.ClassPresenterImpl objects for the Dagger graph. It holds providers
 * for a Context, an API helper and executors. get delegates to createPresenter, which reads all
 * three providers and calls new, so every get returns a fresh presenter rather than a cached one.
 */
package com.zentanix.android.ui.young_homework.teacher;

import com.zentanix.android.data.common.AppExecutors;

public final class ClassAddPersonPresenterFactory
        implements dagger.internal.Factory<TeacherClassContract.ClassPresenterImpl> {
  private final javax.inject.Provider<android.content.Context> context;

  private final javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper;

  private final javax.inject.Provider<AppExecutors> appExecutors;

  public ClassAddPersonPresenterFactory(
      javax.inject.Provider<android.content.Context> context,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public TeacherClassContract.ClassPresenterImpl get() {
    return createPresenter();
  }

  /**
   * This static entry point is equivalent to calling the constructor. It stores the three
   * providers without reading them.
   */
  public static ClassAddPersonPresenterFactory create(
      javax.inject.Provider<android.content.Context> context,
      javax.inject.Provider<com.zentanix.android.data.api.ApiHelper> apiHelper,
      javax.inject.Provider<AppExecutors> appExecutors) {
    return new ClassAddPersonPresenterFactory(context, apiHelper, appExecutors);
  }

  /**
   * The arguments go in context, API helper, executors order to match the ClassPresenterImpl
   * constructor. Each provider is read on every call, not once.
   */
  public TeacherClassContract.ClassPresenterImpl createPresenter() {
    return new TeacherClassContract.ClassPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }
}
