package com.zentanix.android.di.module;

import com.zentanix.android.data.api.common.HeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * This supplies the Interceptor that NetworkModule builds from a HeaderInterceptor.
 */
public final class HeaderInterceptorModule implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public HeaderInterceptorModule(NetworkModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  /**
   * Nothing is cached here. Every get() fetches a HeaderInterceptor and calls the module again.
   */
  @Override
  public Interceptor get() {
    return provideInterceptor();
  }

  public Interceptor provideInterceptor() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideInterceptor(headerInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HeaderInterceptorModule create(NetworkModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new HeaderInterceptorModule(module, headerInterceptorProvider);
  }

  /**
   * This applies the same null check but uses a HeaderInterceptor the caller already holds,
   * skipping the provider.
   */
  public static Interceptor proxyProvideInterceptor(NetworkModule instance,
      HeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNull(instance.provideInterceptor(headerInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
