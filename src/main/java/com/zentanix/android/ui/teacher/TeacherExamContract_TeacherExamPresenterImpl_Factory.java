/*
 * Creates TeacherExamContract.TeacherExamPresenterImpl objects from a context, an API helper and
 * app executors held as providers. Every get() call resolves all three providers and constructs a
 * new presenter, with nothing cached.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherExamContract_TeacherExamPresenterImpl_Factory implements Factory<TeacherExamContract.TeacherExamPresenterImpl> {
  private final Provider<Context> context;

  private final Provider<ApiHelper> apiHelper;

  private final Provider<AppExecutors> appExecutors;

  public TeacherExamContract_TeacherExamPresenterImpl_Factory(Provider<Context> context,
      Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
    this.context = context;
    this.apiHelper = apiHelper;
    this.appExecutors = appExecutors;
  }

  @Override
  public TeacherExamContract.TeacherExamPresenterImpl get() {
    // Java evaluates the arguments left to right, so if the context provider fails, the other two
    // are never asked.
    return new TeacherExamContract.TeacherExamPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
  }

  public static TeacherExamContract_TeacherExamPresenterImpl_Factory create(
      Provider<Context> context, Provider<ApiHelper> apiHelper,
      Provider<AppExecutors> appExecutors) {
    return new TeacherExamContract_TeacherExamPresenterImpl_Factory(context, apiHelper, appExecutors);
  }
}
