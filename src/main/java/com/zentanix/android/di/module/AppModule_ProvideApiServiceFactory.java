/*
 * Supplies ApiHelper by asking the AppApiHelper provider for an instance and passing it through
 * AppModule.provideApiHelper. get() delegates to provideApiService, which throws
 * NullPointerException with the quoted message on a null result. create wires the factory, and the
 * static proxy runs the same check on an AppApiHelper the caller already has.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.api.AppApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiHelper> {
  private final AppModule module;

  /**
   * This provider is queried anew on each get(), and the factory keeps no instance of its own.
   */
  private final Provider<AppApiHelper> provider;

  public AppModule_ProvideApiServiceFactory(AppModule module, Provider<AppApiHelper> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ApiHelper get() {
    return provideApiService();
  }

  public ApiHelper provideApiService() {
    return Preconditions.checkNotNull(
        module.provideApiHelper(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideApiServiceFactory create(AppModule module,
      Provider<AppApiHelper> provider) {
    return new AppModule_ProvideApiServiceFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideApiHelper(AppApiHelper)}.
   */
  public static ApiHelper proxyProvideApiService(AppModule module, AppApiHelper appApiHelper) {
    return Preconditions.checkNotNull(
        module.provideApiHelper(appApiHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
