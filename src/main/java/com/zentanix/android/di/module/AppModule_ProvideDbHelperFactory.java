/*
 * Exposes the DbHelper type by passing an AppDbHelper from its provider into
 * AppModule.provideDbHelper, so consumers ask for DbHelper rather than AppDbHelper. get() goes
 * through provideDbHelper, which throws NullPointerException on a null result, and the static
 * proxy repeats that for a caller-supplied AppDbHelper.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.db.AppDbHelper;
import com.zentanix.android.data.db.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<AppDbHelper> provider;

  public AppModule_ProvideDbHelperFactory(AppModule module, Provider<AppDbHelper> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DbHelper get() {
    return provideDbHelper();
  }

  public DbHelper provideDbHelper() {
    return Preconditions.checkNotNull(
        module.provideDbHelper(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDbHelperFactory create(AppModule module,
      Provider<AppDbHelper> provider) {
    return new AppModule_ProvideDbHelperFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#provideDbHelper(AppDbHelper)}.
   */
  public static DbHelper proxyProvideDbHelper(AppModule module, AppDbHelper appDbHelper) {
    // Same null rule as provideDbHelper, but the AppDbHelper comes from the caller instead of the
    // provider.
    return Preconditions.checkNotNull(
        module.provideDbHelper(appDbHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
