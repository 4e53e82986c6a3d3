/*
 * Builds a ClassRoomContract.CreateUnitHomeWorkViewModel from a Context, an ApiHelper and
 * AppExecutors. get() and createModel() both construct a new view model and ask each provider for
 * a value on every call; newInstance only wraps the constructor.
 */
package com.zentanix.android.ui.homework;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeWorkModelFactory implements Factory<ClassRoomContract.CreateUnitHomeWorkViewModel> {
    private final Provider<Context> context;

    private final Provider<AppExecutors> appExecutors;

    private final Provider<ApiHelper> apiHelper;

    @Override
    public ClassRoomContract.CreateUnitHomeWorkViewModel get() {
        return createModel();
    }

    public HomeWorkModelFactory(Provider<Context> context, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        this.context = context;
        this.apiHelper = apiHelper;
        this.appExecutors = appExecutors;
    }

    /**
     * Arguments follow the view model constructor's order of context, API helper, executors, not
     * the order in which the fields are declared.
     */
    public ClassRoomContract.CreateUnitHomeWorkViewModel createModel() {
        return new ClassRoomContract.CreateUnitHomeWorkViewModel(context.get(), apiHelper.get(),appExecutors.get());
    }

    public static HomeWorkModelFactory newInstance(Provider<Context> context, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        return new HomeWorkModelFactory(context, apiHelper, appExecutors);
    }
}
