/*
 * Creates TeacherFeatureViewModel objects for Dagger's Factory interface from a Context provider,
 * an AppExecutors provider and an ApiHelper provider. The providers are held unchanged until
 * get(). Each get() passes one value from each, in that order, to a newly built view model.
 */
package com.zentanix.android.vo.viewmodel.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherFeatureViewModelFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    public TeacherFeatureViewModelFactory(
            Provider<Context> contextProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        this.contextProvider = contextProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    /**
     * Returns a fresh view model on every call; nothing is cached in this factory.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public TeacherFeatureViewModel provideInstance() {
        return new TeacherFeatureViewModel(
                contextProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
    }

    /**
     * Same as calling the constructor directly; the providers are not invoked here.
     */
    public static TeacherFeatureViewModelFactory newInstance(
            Provider<Context> contextProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        return new TeacherFeatureViewModelFactory(
                contextProvider, appExecutorsProvider, apiHelperProvider);
    }
}
