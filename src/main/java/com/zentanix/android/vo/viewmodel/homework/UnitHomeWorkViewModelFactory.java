/*
 * Supplies UnitHomeWorkViewModel objects through Dagger's Factory interface from five providers:
 * preferences, executors, API, database helper and an Android Context. The constructor only stores
 * the providers. The work happens in get(), which delegates to provideInstance(), so every request
 * calls each provider's get() once and builds a new view model from the results.
 */
package com.zentanix.android.vo.viewmodel.homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitHomeWorkViewModelFactory implements Factory {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    private final Provider<DbHelper> dbHelperProvider;

    /**
     * The Context provider is read on each provideInstance() call, so the view model receives
     * whatever Context the provider returns at that moment.
     */
    private final Provider<Context> contextProvider;

    public UnitHomeWorkViewModelFactory(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider,
            Provider<DbHelper> dbHelperProvider,
            Provider<Context> contextProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Providers are queried in the order of the UnitHomeWorkViewModel constructor parameters:
     * preferences, executors, API, database, context. No instance is reused between calls.
     */
    public UnitHomeWorkViewModel provideInstance() {
        return new UnitHomeWorkViewModel(
                preferencesHelperProvider.get(),
                appExecutorsProvider.get(),
                apiHelperProvider.get(),
                dbHelperProvider.get(),
                contextProvider.get());
    }

    /**
     * Static factory that only forwards the five providers to the constructor.
     */
    public static UnitHomeWorkViewModelFactory newInstance(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider,
            Provider<DbHelper> dbHelperProvider,
            Provider<Context> contextProvider) {
        return new UnitHomeWorkViewModelFactory(
                preferencesHelperProvider,
                appExecutorsProvider,
                apiHelperProvider,
                dbHelperProvider,
                contextProvider);
    }
}
