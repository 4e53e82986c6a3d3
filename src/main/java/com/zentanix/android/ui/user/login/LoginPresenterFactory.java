/*
 * Builds LoginContract.LoginPresenterImpl objects for Dagger's Factory contract. Five providers
 * are stored at construction, and every get call pulls one value from each and passes them to a
 * new presenter. No instance is kept here, so any sharing of a single presenter has to come from
 * the binding's scope and not from this class.
 */
package com.zentanix.android.ui.user.login;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginContract.LoginPresenterImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    private final Provider<DbHelper> dbHelperProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    /**
     * The five fields match the presenter constructor's parameters, in the same order.
     */
    private final Provider<AppExecutors> appExecutorsProvider;

    public LoginPresenterFactory(Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.contextProvider = contextProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public LoginContract.LoginPresenterImpl get() {
        // Builds a new presenter on every call. The argument order is context, API helper,
        // database helper, preferences, then executors, and it must match the LoginPresenterImpl
        // constructor.
        return new LoginContract.LoginPresenterImpl(this.contextProvider.get(), this.apiHelperProvider.get(), this.dbHelperProvider.get(), this.preferencesHelperProvider.get(), this.appExecutorsProvider.get());
    }

    /**
     * Static factory that mirrors the constructor; it neither validates nor wraps the providers it
     * receives.
     */
    public static LoginPresenterFactory create(Provider<Context> contextProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new LoginPresenterFactory(contextProvider, apiHelperProvider, dbHelperProvider, preferencesHelperProvider, appExecutorsProvider);
    }
}
