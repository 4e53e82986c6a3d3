/*
 * Adapts AppModule's OkHttpClient provider method to Dagger's Factory interface. The providers for
 * the two interceptors and the Context are held until get() is called. Each is then resolved and
 * passed to the module, and a null result is rejected with a NullPointerException. Nothing is
 * cached here, so each get() asks the module again.
 */
package com.zentanix.android.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory {

    private final AppModule module;
    private final Provider<Interceptor> interceptorProvider;
    /**
     * Has the same type as interceptorProvider, so swapping the two constructor arguments still
     * compiles but hands the module its interceptors in the wrong roles.
     */
    private final Provider<Interceptor> networkInterceptorProvider;
    private final Provider<Context> contextProvider;


    public OkHttpClientFactory(AppModule module, Provider<Interceptor> interceptorProvider, Provider<Interceptor> networkInterceptorProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return provideOkHttpClient();
    }

    public OkHttpClient provideOkHttpClient() {
        return Preconditions.checkNotNull(module.provideOkHttpClient(interceptorProvider.get(), networkInterceptorProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }


    public static OkHttpClientFactory create(AppModule module, Provider<Interceptor> interceptorProvider, Provider<Interceptor> networkInterceptorProvider, Provider<Context> contextProvider) {
        return new OkHttpClientFactory(module, interceptorProvider, networkInterceptorProvider, contextProvider);
    }


    /**
     * Skips the providers for callers that already hold the instances; the same null check
     * applies.
     */
    public static OkHttpClient provideOkHttpClient(AppModule instance, Interceptor interceptor, Interceptor networkInterceptor, Context context) {
        return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, networkInterceptor, context), "Cannot return null from a non-@Nullable @Provides method");
    }


}
