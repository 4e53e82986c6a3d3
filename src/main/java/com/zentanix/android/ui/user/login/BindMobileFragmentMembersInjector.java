/*
 * Fills the dependency fields of a BindMobileFragment through Dagger's MembersInjector contract.
 * The constructor stores four providers, and injectMembers asks each one for a value and writes it
 * into the fragment. The view-model factory and preferences helper are passed to the shared
 * base-fragment injector. The API helper and executors are assigned directly by the static helpers
 * below. Because providers are kept rather than values, each injection gets whatever the bindings
 * behind them supply at that moment.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindMobileFragmentMembersInjector implements MembersInjector<BindMobileFragment> {
    /**
     * Providers are held unchanged for the injector's whole life and are not resolved until
     * injectMembers runs.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public BindMobileFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    /**
     * Static factory equivalent to the constructor; it caches nothing, so each call returns a
     * separate injector over the same providers.
     */
    public static MembersInjector<BindMobileFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new BindMobileFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
    }

    @Override
    public void injectMembers(BindMobileFragment instance) {
        // The inherited base-fragment fields are set before the fragment's own fields, and every
        // provider is queried exactly once per injectMembers call.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectAppExecutors(instance, this.appExecutorsProvider.get());
    }

    /**
     * Assigns the field directly, so apiHelper must stay visible to this package; it can also be
     * called alone to set one field without building an injector.
     */
    public static void injectApiHelper(BindMobileFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void injectAppExecutors(BindMobileFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
