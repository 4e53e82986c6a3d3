/*
 * Injects a ChooseUserTypeFragment with four dependencies taken from stored providers.
 * injectMembers first hands the view-model factory and preferences helper to the shared
 * base-fragment injector. It then sets the fragment's own API helper and database helper through
 * the static helpers in this class. Nothing is cached between calls, so injecting a second
 * fragment queries all four providers again.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseUserTypeFragmentMembersInjector implements MembersInjector<ChooseUserTypeFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    /**
     * This screen receives a database helper in place of the executors used by the bind-mobile
     * injector, so its providers differ even though the shape is the same.
     */
    private final Provider<DbHelper> dbHelperProvider;

    public ChooseUserTypeFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    /**
     * Plain static factory that mirrors the constructor argument for argument.
     */
    public static MembersInjector<ChooseUserTypeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        return new ChooseUserTypeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
    }

    @Override
    public void injectMembers(ChooseUserTypeFragment instance) {
        // Base-class fields come first, followed by the subclass fields, and each provider's get
        // is called once per injection.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectDbHelper(instance, this.dbHelperProvider.get());
    }

    /**
     * Direct field writes like this one need the target field to be non-private and in this
     * package.
     */
    public static void injectApiHelper(ChooseUserTypeFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * Usable on its own, for example to give a fragment a specific DbHelper without going through
     * the providers.
     */
    public static void injectDbHelper(ChooseUserTypeFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }
}
