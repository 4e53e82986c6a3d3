/*
 * Creates StudentClassContract.StudentClassPresenterImpl objects on demand for Dagger. Its three
 * providers are stored at construction and read only inside get(), which builds a fresh presenter
 * from a Context, an ApiHelper and an AppExecutors each time it is called.
 */
package com.zentanix.android.ui.student;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentClassContract_StudentClassPresenterImpl_Factory implements Factory<StudentClassContract.StudentClassPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public StudentClassContract_StudentClassPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public StudentClassContract.StudentClassPresenterImpl get() {
    return new StudentClassContract.StudentClassPresenterImpl(contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor; it adds no caching, so every get()
   * still builds a new presenter.
   */
  public static StudentClassContract_StudentClassPresenterImpl_Factory create(
      Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new StudentClassContract_StudentClassPresenterImpl_Factory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
