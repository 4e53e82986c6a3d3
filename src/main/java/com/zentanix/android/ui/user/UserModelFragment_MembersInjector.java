/*
 * Sets the dependencies of a UserModelFragment. The base fragment injector gets the view model
 * factory and preferences helper, and the fragment's presenter field gets a
 * UserModelContract.UserModelPresenter. injectMembers forwards to injectFragment, which reads each
 * provider once per call, in that order.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserModelFragment_MembersInjector implements MembersInjector<UserModelFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    /**
     * Held as the presenter interface; the concrete presenter is whatever the binding behind this
     * provider returns.
     */
    private final Provider<UserModelContract.UserModelPresenter> userModelPresenter;

    public UserModelFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                             Provider<PreferencesHelper> preferencesHelper,
                                             Provider<UserModelContract.UserModelPresenter> userModelPresenter) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.userModelPresenter =userModelPresenter;
    }

    public static MembersInjector<UserModelFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                            Provider<PreferencesHelper> preferencesHelper,
                                                            Provider<UserModelContract.UserModelPresenter> userModelPresenter)  {
        return new UserModelFragment_MembersInjector(viewModelFactory, preferencesHelper,userModelPresenter);
    }

    @Override
    public void injectMembers(UserModelFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(UserModelFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // The presenter is set last, after the base fields.
        injectUserModelPresenter(instance,userModelPresenter.get());
    }

    /**
     * Fills the fragment field named presenter. It is static, so it works without an injector, and
     * it stores null if given null.
     */
    public static void injectUserModelPresenter(UserModelFragment instance, UserModelContract.UserModelPresenter presenter) {
        instance.presenter = presenter;
    }

}
