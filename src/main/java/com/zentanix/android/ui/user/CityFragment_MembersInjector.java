/*
 * Fills the dependency fields of a CityFragment for Dagger. It holds two providers, and each
 * injectMembers call takes one value from each and hands both to BaseFragment_MembersInjector.
 * Callers build it through create or the constructor, then call injectMembers once the fragment
 * exists.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityFragment_MembersInjector implements MembersInjector<CityFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    public CityFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                        Provider<PreferencesHelper> preferencesHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
    }

    public static MembersInjector<CityFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                       Provider<PreferencesHelper> preferencesHelper) {
        return new CityFragment_MembersInjector(viewModelFactory, preferencesHelper);
    }

    @Override
    public void injectMembers(CityFragment instance) {
        // Only base-fragment fields are set here; this injector writes no field declared by
        // CityFragment itself.
        injectFragment(instance);
    }

    public void injectFragment(CityFragment instance) {
        // The view model factory is set before the preferences helper. Each get() happens at
        // injection time, not when the injector is built.
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
    }
}
