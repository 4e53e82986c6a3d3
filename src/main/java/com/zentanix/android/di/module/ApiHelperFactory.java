/*
 * Supplies an ApiHelper by passing the AppApiHelper from apiHelperProvider to
 * AppModule.provideApiHelper and rejecting a null result. get() and createApiHelper() take this
 * path through the stored module and provider, while the static proxy takes the module and helper
 * as arguments.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.api.AppApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for Module
 */
public final class ApiHelperFactory implements Factory {
  /**
   * Nothing is cached, so every call reads the provider and runs provideApiHelper again.
   */
  @Override
  public Object get() {
    return createApiHelper();
  }
  
  private final AppModule module;

  private final Provider<AppApiHelper> apiHelperProvider;

  public ApiHelperFactory(AppModule module, Provider<AppApiHelper> apiHelperProvider) {
    this.module = module;
    this.apiHelperProvider = apiHelperProvider;
  }

  public ApiHelper createApiHelper() {
    // checkNotNull throws a NullPointerException with this message if provideApiHelper returns
    // null, so callers never see a null ApiHelper.
    return Preconditions.checkNotNull(module.provideApiHelper(apiHelperProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiHelperFactory create(AppModule module, Provider<AppApiHelper> apiHelperProvider) {
    return new ApiHelperFactory(module, apiHelperProvider);
  }

  /**
   * 代理方法。
   *
   * @param instance module实例。
   * @param apiHelper Parameter of the original method.
   * @return Returned value of the original method.
   */
  public static ApiHelper proxyProvideApiHelper(AppModule instance, AppApiHelper apiHelper) {
    // Applies the same null rule as createApiHelper but needs no factory instance or provider.
    return Preconditions.checkNotNull(instance.provideApiHelper(apiHelper),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
