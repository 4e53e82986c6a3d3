/*
 * Injects a StudentLoginFragment with only the two dependencies every fragment here shares: the
 * view-model factory and the preferences helper. Both are resolved from their providers and handed
 * to the shared base-fragment injector, because this fragment declares no injected fields of its
 * own.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * No static inject helpers are defined here, because every field set for this fragment is
 * inherited.
 */
public final class StudentLoginFragmentMembersInjector implements MembersInjector<StudentLoginFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public StudentLoginFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    /**
     * Static factory that forwards both providers to the constructor.
     */
    public static MembersInjector<StudentLoginFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        return new StudentLoginFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
    }

    @Override
    public void injectMembers(StudentLoginFragment instance) {
        // Each call resolves both providers once, in the order factory first, then preferences.
        BaseFragmentMembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, this.preferencesHelperProvider.get());
    }
}
