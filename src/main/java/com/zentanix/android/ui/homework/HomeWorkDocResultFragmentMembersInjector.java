/*
 * Injects a HomeWorkDocResultFragment with only two values, a ViewModelProvider.Factory and a
 * PreferencesHelper, both passed to BaseFragmentMembersInjector. The injector keeps the providers
 * and asks each for a value only when injectMembers runs.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkDocResultFragmentMembersInjector implements MembersInjector<HomeWorkDocResultFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    public HomeWorkDocResultFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
    }

    public static MembersInjector<HomeWorkDocResultFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper) {
        return new HomeWorkDocResultFragmentMembersInjector(viewModelFactory, preferencesHelper);
    }

    @Override
    public void injectMembers(HomeWorkDocResultFragment instance) {
        injectFields(instance);
    }

    /**
     * No fields of this fragment's own are set, so this injector has no static setters. Each call
     * fetches the factory first, then the preferences.
     */
    public void injectFields(HomeWorkDocResultFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    }
}
