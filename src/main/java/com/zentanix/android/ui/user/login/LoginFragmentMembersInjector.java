/*
 * Injects a LoginFragment with its base-fragment dependencies plus a login presenter. Three
 * providers are stored when the injector is built. injectMembers pulls one value from each: the
 * first two go to the shared base-fragment injector, and the presenter is written into the
 * fragment's own field.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    /**
     * Typed as the LoginContract.LoginPresenter interface, so any binding of that interface can be
     * supplied here.
     */
    private final Provider<LoginContract.LoginPresenter> presenterProvider;

    public LoginFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<LoginContract.LoginPresenter> presenterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that forwards its three providers to the constructor unchanged.
     */
    public static MembersInjector<LoginFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<LoginContract.LoginPresenter> presenterProvider) {
        return new LoginFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
        // The presenter is set only after the base fields, so both inherited fields are already
        // filled when it is assigned.
        injectPresenter(instance, this.presenterProvider.get());
    }

    /**
     * Writes loginPresenter directly; the static form lets a caller supply a presenter without an
     * injector instance.
     */
    public static void injectPresenter(LoginFragment instance, LoginContract.LoginPresenter presenter) {
        instance.loginPresenter = presenter;
    }
}
