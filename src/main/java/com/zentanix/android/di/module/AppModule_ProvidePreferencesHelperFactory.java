/*
 * Exposes PreferencesHelper by taking an AppPreferencesHelper from its provider and passing it to
 * AppModule.providePreferencesHelper. get() runs providePreferencesHelper, which throws
 * NullPointerException with the quoted message when the module returns null. create wires the
 * factory, and the static proxy applies the same call and check to an AppPreferencesHelper the
 * caller supplies.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.prefs.AppPreferencesHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory
    implements Factory<PreferencesHelper> {
  private final AppModule module;

  /**
   * This provider is read on every get(), so each call may build a new AppPreferencesHelper unless
   * the graph scopes it.
   */
  private final Provider<AppPreferencesHelper> provider;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module,
      Provider<AppPreferencesHelper> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PreferencesHelper get() {
    return providePreferencesHelper();
  }

  public PreferencesHelper providePreferencesHelper() {
    return Preconditions.checkNotNull(
        module.providePreferencesHelper(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePreferencesHelperFactory create(AppModule module,
      Provider<AppPreferencesHelper> provider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, provider);
  }

  /**
   * Proxies {@link AppModule#providePreferencesHelper(AppPreferencesHelper)}.
   */
  public static PreferencesHelper proxyProvidePreferencesHelper(AppModule module,
      AppPreferencesHelper appPreferencesHelper) {
    return Preconditions.checkNotNull(
        module.providePreferencesHelper(appPreferencesHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
