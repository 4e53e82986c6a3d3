/*
 * Supplies the AppDatabase by passing the Application from its provider to
 * AppModule.provideAppDatabase. get() calls provideDatabase, which throws NullPointerException if
 * the module yields null. create builds the factory, and the proxy makes the same call and check
 * for a caller holding the Application itself.
 */
package com.zentanix.android.di.module;

import android.app.Application;

import com.zentanix.android.data.db.common.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> provider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase();
  }

  /**
   * No instance is kept here, so each call reaches provideAppDatabase again, and whether the same
   * database comes back rests on the module or the graph's scoping.
   */
  public AppDatabase provideDatabase() {
    return Preconditions.checkNotNull(
        module.provideAppDatabase(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Application> provider) {
    return new AppModule_ProvideDatabaseFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideAppDatabase(Application)}.
   */
  public static AppDatabase proxyProvideDatabase(AppModule module, Application application) {
    return Preconditions.checkNotNull(
        module.provideAppDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
