/*
 * Injects a HomeWorkResultFragment with only two values, a ViewModelProvider.Factory and a
 * PreferencesHelper, both written through BaseFragmentMembersInjector. create() and the
 * constructor store the providers, and the values are fetched when injectMembers runs.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkResultFragmentMembersInjector implements MembersInjector<HomeWorkResultFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    public HomeWorkResultFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
    }

    public static MembersInjector<HomeWorkResultFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper) {
        return new HomeWorkResultFragmentMembersInjector(viewModelFactory, preferencesHelper);
    }

    @Override
    public void injectMembers(HomeWorkResultFragment instance) {
        injectFields(instance);
    }

    /**
     * Fetches a new value from each provider on every call, factory first, then preferences. This
     * injector sets no fields of the fragment's own, so it has no static setters.
     */
    public void injectFields(HomeWorkResultFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    }
}
