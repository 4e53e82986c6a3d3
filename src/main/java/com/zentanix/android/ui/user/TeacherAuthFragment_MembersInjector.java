/*
 * Sets the dependencies of a TeacherAuthFragment from three providers. The view model factory and
 * preferences helper go through BaseFragment_MembersInjector, and an ApiHelper goes straight into
 * the fragment's apiHelper field. create and the constructor only store the providers; values are
 * obtained when injectMembers runs, through injectFragment.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherAuthFragment_MembersInjector implements MembersInjector<TeacherAuthFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ApiHelper> apiHelper;

    public TeacherAuthFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                               Provider<PreferencesHelper> preferencesHelper,
                                               Provider<ApiHelper> apiHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
    }

    public static MembersInjector<TeacherAuthFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                              Provider<PreferencesHelper> preferencesHelper,
                                                              Provider<ApiHelper> apiHelper) {
        return new TeacherAuthFragment_MembersInjector(viewModelFactory, preferencesHelper, apiHelper);
    }

    @Override
    public void injectMembers(TeacherAuthFragment instance) {
        injectFragment(instance);
    }

    /**
     * Each provider's get() is called once per injection. A second injectMembers call on the same
     * fragment fetches again and overwrites all three fields.
     */
    public void injectFragment(TeacherAuthFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        injectApiHelper(instance, apiHelper.get());
    }

    /**
     * Static field write, usable without an injector instance; it needs apiHelper to be visible
     * from this package.
     */
    public static void injectApiHelper(TeacherAuthFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }
}
