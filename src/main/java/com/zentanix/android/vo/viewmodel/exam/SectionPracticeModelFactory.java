/*
 * Builds SectionPracticeModel instances for Dagger's Factory contract from three injected
 * providers. The providers are stored at construction and not read until get() is called. Each
 * get() takes one value from each provider and passes them to a new SectionPracticeModel in a
 * fixed order: preferences, executors, API.
 */
package com.zentanix.android.vo.viewmodel.exam;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionPracticeModelFactory implements Factory {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<ApiHelper> apiHelperProvider;

    public SectionPracticeModelFactory(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    /**
     * Raw Factory get() returns Object, and each call yields a newly constructed
     * SectionPracticeModel; this factory caches nothing.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public SectionPracticeModel provideInstance() {
        return new SectionPracticeModel(
                preferencesHelperProvider.get(), appExecutorsProvider.get(), apiHelperProvider.get());
    }

    /**
     * Static alternative to the constructor; it wraps the same three providers and does not call
     * them.
     */
    public static SectionPracticeModelFactory newInstance(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ApiHelper> apiHelperProvider) {
        return new SectionPracticeModelFactory(
                preferencesHelperProvider, appExecutorsProvider, apiHelperProvider);
    }
}
