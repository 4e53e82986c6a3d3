/*
 * Dagger members injector that fills ZentaNixApp's dispatchingInjector field from a provider. The
 * constructor or create only stores the provider. injectMembers fetches a value on each call and
 * passes it to the static injectDispatchingInjector, which writes the field.
 */
package com.zentanix.android;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ZentaNixApp_MembersInjector implements MembersInjector<ZentaNixApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingInjectorProvider;

  public ZentaNixApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingInjectorProvider) {
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<ZentaNixApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingInjectorProvider) {
    return new ZentaNixApp_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(ZentaNixApp instance) {
    // The provider is queried at injection time, not at construction, so each injectMembers call
    // gets whatever instance the provider returns then.
    injectDispatchingInjector(instance, dispatchingInjectorProvider.get());
  }

  public static void injectDispatchingInjector(ZentaNixApp instance,
      DispatchingAndroidInjector<Activity> dispatchingInjector) {
    // This is a direct field write from another class in the same package, so the field in
    // ZentaNixApp cannot be private.
    instance.dispatchingInjector = dispatchingInjector;
  }
}
