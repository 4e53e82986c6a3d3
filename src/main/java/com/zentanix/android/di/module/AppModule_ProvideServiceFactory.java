/*
 * Supplies ApiService by handing the OkHttpClient from its provider to
 * AppModule.provideApiService. get() goes through provideService, which throws
 * NullPointerException if the module returns null, and the static proxy does the same for an
 * OkHttpClient the caller already has.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.api.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<OkHttpClient> provider;

  public AppModule_ProvideServiceFactory(AppModule module, Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ApiService get() {
    return provideService();
  }

  /**
   * The OkHttpClient is requested before the module runs, so the client and its dependencies exist
   * first, and every get() repeats both steps.
   */
  public ApiService provideService() {
    return Preconditions.checkNotNull(
        module.provideApiService(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideServiceFactory create(AppModule module,
      Provider<OkHttpClient> provider) {
    return new AppModule_ProvideServiceFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideApiService(OkHttpClient)}.
   */
  public static ApiService proxyProvideService(AppModule module, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        module.provideApiService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
