/*
 * Injects a LogonFragment with five dependencies. The constructor stores the providers.
 * injectMembers resolves each one once, routes the view-model factory and preferences helper
 * through the shared base-fragment injector, and then writes the API helper, database helper and
 * presenter into the fragment's own fields. This screen gets both direct data helpers and a login
 * presenter, which makes it the widest injector in this package.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogonFragmentMembersInjector implements MembersInjector<LogonFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    private final Provider<DbHelper> dbHelperProvider;
    /**
     * Provides the LoginContract.LoginPresenter interface type, the same type LoginFragment's
     * injector asks for.
     */
    private final Provider<LoginContract.LoginPresenter> presenterProvider;

    public LogonFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<LoginContract.LoginPresenter> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory taking the same five providers, in the same order, as the constructor.
     */
    public static MembersInjector<LogonFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<LoginContract.LoginPresenter> presenterProvider) {
        return new LogonFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, dbHelperProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LogonFragment instance) {
        // The inherited fields are filled first, then the three subclass fields in order: API
        // helper, database helper, presenter.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        injectApiHelper(instance, this.apiHelperProvider.get());
        injectDbHelper(instance, this.dbHelperProvider.get());
        injectPresenter(instance, this.presenterProvider.get());
    }

    /**
     * Each static injector writes one package-visible field and can be called separately from
     * injectMembers.
     */
    public static void injectApiHelper(LogonFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void injectDbHelper(LogonFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }

    /**
     * Targets the field loginMvpPresenter; LoginFragment's field is named loginPresenter, so
     * renaming either one needs its own injector changed to match.
     */
    public static void injectPresenter(LogonFragment instance, LoginContract.LoginPresenter loginMvpPresenter) {
        instance.loginMvpPresenter = loginMvpPresenter;
    }
}
