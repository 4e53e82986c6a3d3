/*
 * Resolves and assigns four dependencies of a ClassRoomInfoFragment each time injectMembers runs.
 * The providers are held as given and queried only inside injectFields, so building the injector
 * through create() does nothing to the providers.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ClassRoomInfoFragment: the ViewModelProvider.Factory and PreferencesHelper values via
 * BaseFragmentMembersInjector, the API helper and executors by direct field writes.
 */
public final class ClassRoomInfoFragmentMembersInjector implements MembersInjector<ClassRoomInfoFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    private final Provider<ApiHelper> apiHelper ;

    private final Provider<AppExecutors> appExecutors ;

    /**
     * The parameter order is factory, preferences, API helper, executors, while the
     * HomeWorkFragment injector takes executors before the API helper. Swapping these two by
     * position fails to compile, because the provider types differ.
     */
    public ClassRoomInfoFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
        this.appExecutors = appExecutors;
    }

    public static MembersInjector<ClassRoomInfoFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        return new ClassRoomInfoFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, appExecutors);
    }

    @Override
    public void injectMembers(ClassRoomInfoFragment instance) {
        injectFields(instance);
    }

    /**
     * Each get() result is stored as returned with no null check, so a provider yielding null
     * leaves the matching field null.
     */
    public void injectFields(ClassRoomInfoFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        setApiHelper(instance, apiHelper.get());
        setAppExecutors(instance,appExecutors.get());
    }

    public static void setApiHelper(ClassRoomInfoFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * This is a plain field write. Like setApiHelper, it needs the target field to be accessible
     * from this package, and it can be called on its own to set only the executors.
     */
    public static void setAppExecutors(ClassRoomInfoFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
