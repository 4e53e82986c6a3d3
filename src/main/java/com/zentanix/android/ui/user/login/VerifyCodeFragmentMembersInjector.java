/*
 * Injects a VerifyCodeFragment with four dependencies. The constructor stores their providers.
 * injectMembers resolves each one once: the view-model factory and preferences helper go through
 * the shared base-fragment injector, and the API helper and database helper are written into the
 * fragment's own fields by the static helpers. No value is cached, so each fragment gets what the
 * providers supply at that moment.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeFragmentMembersInjector implements MembersInjector<VerifyCodeFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    /**
     * Final provider fields, so the injector cannot be pointed at other bindings after it is
     * built.
     */
    private final Provider<DbHelper> dbHelperProvider;

    public VerifyCodeFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    /**
     * Static factory equivalent to calling the constructor with the same four providers.
     */
    public static MembersInjector<VerifyCodeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        return new VerifyCodeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
    }

    @Override
    public void injectMembers(VerifyCodeFragment instance) {
        // Inherited fields come before this fragment's own fields.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectDbHelper(instance, this.dbHelperProvider.get());
    }

    /**
     * Sets apiHelper directly; the field must stay non-private and in this package for this to
     * compile.
     */
    public static void injectApiHelper(VerifyCodeFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * Can be called separately to give a fragment a particular DbHelper.
     */
    public static void injectDbHelper(VerifyCodeFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }
}
