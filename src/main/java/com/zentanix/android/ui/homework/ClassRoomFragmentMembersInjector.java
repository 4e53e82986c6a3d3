/*
 * Fills four dependency fields of a ClassRoomFragment. create() and the constructor only store the
 * providers. injectMembers delegates to injectFields, which asks each provider at that moment, so
 * values are resolved per injection rather than per injector.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassRoomFragmentMembersInjector implements MembersInjector<ClassRoomFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    private final Provider<ApiHelper> apiHelper ;

    private final Provider<ClassRoomContract.ClassRoomRepository> classRoomRepository ;

    public ClassRoomFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<ApiHelper> apiHelper, Provider<ClassRoomContract.ClassRoomRepository> classRoomRepository) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
        this.classRoomRepository = classRoomRepository;
    }

    /**
     * The last parameter is named classRoomPresenter here, but it is the same repository provider
     * that the constructor stores as classRoomRepository.
     */
    public static MembersInjector<ClassRoomFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<ApiHelper> apiHelper, Provider<ClassRoomContract.ClassRoomRepository> classRoomPresenter) {
        return new ClassRoomFragmentMembersInjector(viewModelFactory, preferencesHelper, apiHelper, classRoomPresenter);
    }

    @Override
    public void injectMembers(ClassRoomFragment instance) {
        injectFields(instance);
    }

    /**
     * The view model factory and preferences are set through BaseFragmentMembersInjector's
     * setters, while the API helper and repository use this class's own static setters; no value
     * is checked for null.
     */
    public void injectFields(ClassRoomFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        setApiHelper(instance, apiHelper.get());
        setClassRoomRepository(instance, classRoomRepository.get());
    }

    public static void setApiHelper(ClassRoomFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * The repository is stored in the fragment's presenter field, so code in the fragment reaches
     * it under that name.
     */
    public static void setClassRoomRepository(ClassRoomFragment instance, ClassRoomContract.ClassRoomRepository classRoomRepository) {
        instance.presenter = classRoomRepository;
    }
}
