/*
 * Supplies a Context by handing the Application from its provider to AppModule.provideContext.
 * get() goes through provideContext, which throws NullPointerException with the quoted message if
 * the module returns null. The static proxy applies that same check when the caller already holds
 * the Application.
 */
package com.zentanix.android.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> provider;

  public AppModule_ProvideContextFactory(AppModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(
        module.provideContext(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider, and neither is called until get().
   */
  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<Application> provider) {
    return new AppModule_ProvideContextFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideContext(Application)}.
   */
  public static Context proxyProvideContext(AppModule module, Application application) {
    return Preconditions.checkNotNull(
        module.provideContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
