/*
 * Injects a SetUserPassWordFragment with four dependencies held as providers. injectMembers first
 * passes the view-model factory and preferences helper to the shared base-fragment injector. It
 * then assigns the API helper and database helper to the fragment through the static helpers
 * below. The structure matches the reset-password injector, and only the target fragment type
 * differs.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetUserPassWordFragmentMembersInjector implements MembersInjector<SetUserPassWordFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    /**
     * All four providers are kept unresolved until injection time.
     */
    private final Provider<DbHelper> dbHelperProvider;

    public SetUserPassWordFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    /**
     * Plain static factory with the same parameter order as the constructor.
     */
    public static MembersInjector<SetUserPassWordFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider) {
        return new SetUserPassWordFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider);
    }

    @Override
    public void injectMembers(SetUserPassWordFragment instance) {
        // Base-class fields are filled first; each provider is queried exactly once per
        // injectMembers call.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectDbHelper(instance, this.dbHelperProvider.get());
    }

    /**
     * Direct assignment into a package-visible field; a caller can set this dependency without an
     * injector.
     */
    public static void injectApiHelper(SetUserPassWordFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * Writes dbHelper directly, in the same way as the API helper above.
     */
    public static void injectDbHelper(SetUserPassWordFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }
}
