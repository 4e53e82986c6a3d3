/*
 * Makes a KnowledgePointContract.KnowledgePointPresenterImpl on each get() call. It feeds the
 * presenter a Context, an ApiHelper and AppExecutors freshly requested from the three stored
 * providers. Building the factory itself resolves none of them.
 */
package com.zentanix.android.ui.entrance;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type argument fixes get() to return the concrete presenter class, not its contract
 * interface.
 */
public final class ContextApiExecutorsFactory implements Factory<KnowledgePointContract.KnowledgePointPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ContextApiExecutorsFactory(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public KnowledgePointContract.KnowledgePointPresenterImpl get() {
    // The providers are called in argument order, and a failure in any of them means no presenter
    // is built.
    return new KnowledgePointContract.KnowledgePointPresenterImpl(
        contextProvider.get(), apiHelperProvider.get(), appExecutorsProvider.get());
  }

  public static ContextApiExecutorsFactory create(
      Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ContextApiExecutorsFactory(contextProvider, apiHelperProvider, appExecutorsProvider);
  }
}
