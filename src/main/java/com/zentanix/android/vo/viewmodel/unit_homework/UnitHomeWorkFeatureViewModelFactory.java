/*
 * Builds UnitHomeWorkFeatureViewModel objects for Dagger's Factory interface. It keeps Context,
 * AppExecutors and ApiHelper providers from construction. On each get(), it takes one value from
 * each provider in that order and hands them to a new view model, so no two calls share an
 * instance created here.
 */
package com.zentanix.android.vo.viewmodel.unit_homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitHomeWorkFeatureViewModelFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    public UnitHomeWorkFeatureViewModelFactory(
            Provider<Context> contextProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        this.contextProvider = contextProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Context comes first in the argument list here, unlike the homework factory, whose view model
     * takes preferences first.
     */
    public UnitHomeWorkFeatureViewModel provideInstance() {
        return new UnitHomeWorkFeatureViewModel(
                contextProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
    }

    /**
     * Static shortcut for the constructor; the providers are stored, not called.
     */
    public static UnitHomeWorkFeatureViewModelFactory newInstance(
            Provider<Context> contextProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        return new UnitHomeWorkFeatureViewModelFactory(
                contextProvider, appExecutorsProvider, apiHelperProvider);
    }
}
