/*
 * Supplies ApiService on demand. Each get() takes an OkHttpClient from its provider, passes it to
 * AppModule.provideApiService and rejects a null result, and the static provideApiService does the
 * same with a client already in hand.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.data.api.service.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideApiServiceFactory implements Factory<ApiService> {
    private final AppModule module;
    /**
     * The client is held as a provider, not an instance, so resolving it is deferred until get()
     * runs.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ProvideApiServiceFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public ApiService get() {
        // The client is fetched on every call, so whatever the provider returns at that moment is
        // used. A null ApiService throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideApiService(okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideApiServiceFactory create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ProvideApiServiceFactory(module, okHttpClientProvider);
    }

    /**
     * Proxies {@link AppModule#provideApiService(OkHttpClient)}
     */
    public static ApiService provideApiService(AppModule instance, OkHttpClient okHttpClient) {
        // Skips the provider entirely, so the caller chooses the client, but a null result still
        // throws.
        return Preconditions.checkNotNull(instance.provideApiService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
