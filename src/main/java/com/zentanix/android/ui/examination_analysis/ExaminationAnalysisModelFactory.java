/*
 * Builds an ExaminationAnalysisModel for the dependency graph from three providers. Both get() and
 * createModel() end in the same construction, so every call returns a new model. newInstance only
 * wraps the constructor, and no provider is asked for a value until get() or createModel() runs.
 */
package com.zentanix.android.ui.examination_analysis;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExaminationAnalysisModelFactory implements Factory<ExaminationAnalysisModel> {
    private final Provider<AppExecutors> appExecutors;

    private final Provider<ApiHelper> apiHelper;

    private final Provider<PreferencesHelper> preferencesHelper;

    @Override
    public ExaminationAnalysisModel get() {
        return createModel();
    }

    public ExaminationAnalysisModelFactory(Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper, Provider<PreferencesHelper> preferencesHelper) {
        this.appExecutors = appExecutors;
        this.apiHelper = apiHelper;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Providers are asked in the order executors, API helper, preferences, which matches the
     * parameter order of the model constructor; whether the three dependencies are shared between
     * models depends on what the providers return.
     */
    public ExaminationAnalysisModel createModel() {
        return new ExaminationAnalysisModel(appExecutors.get(), apiHelper.get(),preferencesHelper.get());
    }

    public static ExaminationAnalysisModelFactory newInstance(Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper, Provider<PreferencesHelper> preferencesHelper) {
        return new ExaminationAnalysisModelFactory(appExecutors, apiHelper, preferencesHelper);
    }
}
