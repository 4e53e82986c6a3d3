/*
 * Injects a ReSetUserPassWordFragment with four dependencies. The view-model factory and
 * preferences helper are sent to the shared base-fragment injector. The API helper and database
 * helper are assigned to the fragment's own fields by the static helpers. Every injectMembers call
 * resolves all four providers again, because this injector keeps only providers and never values.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReSetUserPassWordFragmentMembersInjector implements MembersInjector<ReSetUserPassWordFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    /**
     * Provider references are final, so one injector always serves the same set of bindings.
     */
    private final Provider<DbHelper> dbHelperProvider;

    public ReSetUserPassWordFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    /**
     * Static factory that forwards all four providers to the constructor.
     */
    public static MembersInjector<ReSetUserPassWordFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        return new ReSetUserPassWordFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
    }

    @Override
    public void injectMembers(ReSetUserPassWordFragment instance) {
        // Inherited fields are set before the fragment's own fields, with one get per provider per
        // call.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectDbHelper(instance, this.dbHelperProvider.get());
    }

    /**
     * Writes apiHelper directly, so the field must not be private.
     */
    public static void injectApiHelper(ReSetUserPassWordFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * Can be used alone to place a specific DbHelper on an already created fragment.
     */
    public static void injectDbHelper(ReSetUserPassWordFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }
}
