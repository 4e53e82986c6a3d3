/*
 * Fills five dependency fields of a HomeWorkFragment. The constructor and create() only keep the
 * providers. injectMembers calls injectFields, which asks each provider once per call and hands
 * the result to a setter: two of these are in BaseFragmentMembersInjector and three are defined
 * here.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkFragmentMembersInjector implements MembersInjector<HomeWorkFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    private final Provider<ApiHelper> apiHelper ;

    private final Provider<AppExecutors> appExecutors ;

    private final Provider<HomeWorkContract.HomeWorkRepository> homeWorkRepository ;

    /**
     * Executors come before the API helper in this signature, and create() follows the same order.
     * A provider of the wrong type in either slot fails to compile, because the generic types
     * differ.
     */
    public HomeWorkFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper, Provider<HomeWorkContract.HomeWorkRepository> homeWorkRepository) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.appExecutors = appExecutors;
        this.apiHelper = apiHelper;
        this.homeWorkRepository = homeWorkRepository;
    }

    public static MembersInjector<HomeWorkFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AppExecutors> appExecutors, Provider<ApiHelper> apiHelper, Provider<HomeWorkContract.HomeWorkRepository> homeWorkRepository) {
        return new HomeWorkFragmentMembersInjector(viewModelFactory, preferencesHelper, appExecutors, apiHelper, homeWorkRepository);
    }

    @Override
    public void injectMembers(HomeWorkFragment instance) {
        injectFields(instance);
    }

    /**
     * Values are written in the order factory, preferences, executors, API helper, repository, and
     * none is checked for null.
     */
    public void injectFields(HomeWorkFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        setAppExecutors(instance,appExecutors.get());
        setApiHelper(instance,apiHelper.get());
        setHomeWorkRepository(instance,homeWorkRepository.get());
    }

    public static void setAppExecutors(HomeWorkFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void setApiHelper(HomeWorkFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * A HomeWorkRepository is stored in the fragment's presenter field, so fragment code refers to
     * the repository by that name.
     */
    public static void setHomeWorkRepository(HomeWorkFragment instance, HomeWorkContract.HomeWorkRepository homeWorkRepository) {
        instance.presenter = homeWorkRepository;
    }
}
