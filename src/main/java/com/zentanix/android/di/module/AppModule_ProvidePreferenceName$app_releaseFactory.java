/*
 * Supplies the preference name String from AppModule.providePreferenceName, which needs no inputs.
 * get() delegates to providePreferenceName, and both it and the static proxy throw
 * NullPointerException with the quoted message if the module returns null.
 */
package com.zentanix.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceName$app_releaseFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvidePreferenceName$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePreferenceName();
  }

  /**
   * The name is fetched from the module on every get(), and nothing is stored in this factory.
   */
  public String providePreferenceName() {
    return Preconditions.checkNotNull(
        module.providePreferenceName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePreferenceName$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidePreferenceName$app_releaseFactory(module);
  }

  /**
   * Proxies {@link AppModule#providePreferenceName()}.
   */
  public static String proxyProvidePreferenceName(AppModule module) {
    return Preconditions.checkNotNull(
        module.providePreferenceName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
