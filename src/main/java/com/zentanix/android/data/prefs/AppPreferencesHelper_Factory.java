/*
 * Dagger factory that builds a new AppPreferencesHelper on every get() call from a Context and a
 * preferences name taken from its two providers. It caches nothing, so any single-instance
 * behaviour has to come from the component that uses it.
 */
package com.zentanix.android.data.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesHelper_Factory implements Factory<AppPreferencesHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefsNameProvider;

  public AppPreferencesHelper_Factory(
      Provider<Context> contextProvider,
      Provider<String> prefsNameProvider) {
    this.contextProvider = contextProvider;
    this.prefsNameProvider = prefsNameProvider;
  }

  @Override
  public AppPreferencesHelper get() {
    return new AppPreferencesHelper(contextProvider.get(), prefsNameProvider.get());
  }

  public static AppPreferencesHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<String> prefsNameProvider) {
    return new AppPreferencesHelper_Factory(contextProvider, prefsNameProvider);
  }
}
