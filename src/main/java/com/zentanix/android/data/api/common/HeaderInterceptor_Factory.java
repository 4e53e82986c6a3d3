/*
 * Builds a HeaderInterceptor on demand for Dagger. The two providers are stored unchanged, and
 * each get() call asks each provider for its current value and passes the Context and then the
 * PreferencesHelper to the constructor.
 */
package com.zentanix.android.data.api.common;

import android.content.Context;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderInterceptor_Factory implements Factory<HeaderInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public HeaderInterceptor_Factory(
      Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Nothing is cached here, so every call yields a fresh HeaderInterceptor.
    return new HeaderInterceptor(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static HeaderInterceptor_Factory create(
      Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new HeaderInterceptor_Factory(contextProvider, preferencesHelperProvider);
  }
}
