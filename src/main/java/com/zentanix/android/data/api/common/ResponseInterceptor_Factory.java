/*
 * Supplies ResponseInterceptor instances to Dagger. create() or the constructor stores a Context
 * provider, and each get() reads that provider and builds a new interceptor, keeping nothing
 * between calls.
 */
package com.zentanix.android.data.api.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResponseInterceptor_Factory implements Factory<ResponseInterceptor> {
  private final Provider<Context> contextProvider;

  public ResponseInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResponseInterceptor get() {
    return new ResponseInterceptor(contextProvider.get());
  }

  public static ResponseInterceptor_Factory create(Provider<Context> contextProvider) {
    return new ResponseInterceptor_Factory(contextProvider);
  }
}
