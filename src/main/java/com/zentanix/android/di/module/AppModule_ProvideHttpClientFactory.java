/*
 * Builds the OkHttpClient from three dependencies, a header Interceptor, a logging Interceptor and
 * a Context, each pulled from its own provider and passed to AppModule.provideOkHttpClient in that
 * order. get() delegates to provideHttpClient, which throws NullPointerException if the module
 * returns null. create wires the providers, and the static proxy makes the same call for values
 * the caller already holds.
 */
package com.zentanix.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  /**
   * Both interceptor providers share the type Provider<Interceptor>, so only argument position in
   * the constructor and in create keeps header and logging apart, and swapping them still
   * compiles.
   */
  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideHttpClientFactory(AppModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient();
  }

  public OkHttpClient provideHttpClient() {
    // Each get() asks all three providers again and calls the module once more, because this
    // factory caches nothing.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(headerInterceptorProvider.get(), loggingInterceptorProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideHttpClientFactory create(AppModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideHttpClientFactory(module, headerInterceptorProvider, loggingInterceptorProvider, contextProvider);
  }
  /**
   * Proxies {@link AppModule#provideOkHttpClient(Interceptor, Interceptor, Context)}.
   */
  public static OkHttpClient proxyProvideHttpClient(AppModule module, Interceptor headerInterceptor, Interceptor loggingInterceptor, Context context) {
    return Preconditions.checkNotNull(
            module.provideOkHttpClient(headerInterceptor, loggingInterceptor, context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
