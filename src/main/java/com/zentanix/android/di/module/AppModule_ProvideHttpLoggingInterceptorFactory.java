/*
 * Supplies the logging Interceptor straight from AppModule.provideHttpLoggingInterceptor, which
 * takes no dependencies, so the factory holds only the module. get() delegates to
 * provideHttpLoggingInterceptor, which throws NullPointerException on a null result, and the
 * static proxy performs the same call and check.
 */
package com.zentanix.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AppModule_ProvideHttpLoggingInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  public AppModule_ProvideHttpLoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public Interceptor provideHttpLoggingInterceptor() {
    return Preconditions.checkNotNull(
        module.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideHttpLoggingInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideHttpLoggingInterceptor()}.
   */
  public static Interceptor proxyProvideHttpLoggingInterceptor(AppModule module) {
    // Same as the instance path, for callers that hold just the module.
    return Preconditions.checkNotNull(
        module.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
