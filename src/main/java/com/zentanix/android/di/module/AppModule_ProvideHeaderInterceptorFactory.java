/*
 * Exposes HeaderInterceptor as an OkHttp Interceptor by passing the instance from its provider to
 * AppModule.provideHeaderInterceptor. get() runs provideHeaderInterceptor, which throws
 * NullPointerException when the module returns null. create wires the factory, and the static
 * proxy does the same for a HeaderInterceptor the caller holds.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.api.common.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  private final Provider<HeaderInterceptor> provider;

  public AppModule_ProvideHeaderInterceptorFactory(AppModule module,
      Provider<HeaderInterceptor> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor();
  }

  /**
   * The provider is called before the module, so a failure while building HeaderInterceptor
   * surfaces here ahead of the null check.
   */
  public Interceptor provideHeaderInterceptor() {
    return Preconditions.checkNotNull(
        module.provideHeaderInterceptor(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideHeaderInterceptorFactory create(AppModule module,
      Provider<HeaderInterceptor> provider) {
    return new AppModule_ProvideHeaderInterceptorFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideHeaderInterceptor(HeaderInterceptor)}.
   */
  public static Interceptor proxyProvideHeaderInterceptor(AppModule module,
      HeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNull(
        module.provideHeaderInterceptor(headerInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
