/*
 * Dagger factory that builds a new AudioPlayViewModel on every get(). It asks the context,
 * executors and API providers for values at that moment and passes them in constructor order. The
 * static create() wraps the same three providers.
 */
package com.zentanix.android.vo.viewmodel;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayViewModel_Factory implements Factory<AudioPlayViewModel> {
  /**
   * The providers are stored unresolved; nothing is fetched until a view model is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public AudioPlayViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AudioPlayViewModel get() {
    // Delegates to createViewModel so both entry points build the same way.
    return createViewModel();
  }

  public AudioPlayViewModel createViewModel() {
    // The argument order must match the AudioPlayViewModel constructor.
    return new AudioPlayViewModel(contextProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
  }

  public static AudioPlayViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiHelper> apiHelperProvider) {
    return new AudioPlayViewModel_Factory(contextProvider, appExecutorsProvider, apiHelperProvider);
  }
}
