/*
 * Builds a HomeWorkContract.HomeWorkPresenter from a Context, an ApiHelper and AppExecutors. The
 * constructor or newInstance stores the providers, which are queried only when get() or
 * createPresenter() runs; each call produces a new presenter.
 */
package com.zentanix.android.ui.homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeWorkPresenterFactory implements Factory<HomeWorkContract.HomeWorkPresenter> {
    private final Provider<Context> context;

    private final Provider<AppExecutors> appExecutors;

    private final Provider<ApiHelper> apiHelper;

    @Override
    public HomeWorkContract.HomeWorkPresenter get() {
        return createPresenter();
    }

    public HomeWorkPresenterFactory(Provider<Context> context, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        this.context = context;
        this.apiHelper = apiHelper;
        this.appExecutors = appExecutors;
    }

    /**
     * The presenter constructor takes context, API helper and executors in that order, the same
     * three providers in the same order that HomeWorkModelFactory uses for its view model.
     */
    public HomeWorkContract.HomeWorkPresenter createPresenter() {
        return new HomeWorkContract.HomeWorkPresenter(context.get(), apiHelper.get(),appExecutors.get());
    }

    public static HomeWorkPresenterFactory newInstance(Provider<Context> context, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        return new HomeWorkPresenterFactory(context, apiHelper, appExecutors);
    }
}
