/*
 * Sets the dependencies of a ProvinceFragment. The base fragment injector receives the view model
 * factory and preferences helper, and the fragment's provincePresenter field receives a
 * ProvinceContract.ProvincePresenter. injectMembers forwards to injectFragment, which reads each
 * of the three providers once per call, base fields first and the presenter last.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProvinceFragment_MembersInjector implements MembersInjector<ProvinceFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    /**
     * Typed as the presenter interface; the concrete class comes from whatever binding backs this
     * provider.
     */
    private final Provider<ProvinceContract.ProvincePresenter> provincePresenter;

    public ProvinceFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                         Provider<PreferencesHelper> preferencesHelper,
                                         Provider<ProvinceContract.ProvincePresenter>provincePresenter) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.provincePresenter=provincePresenter;
    }

    public static MembersInjector<ProvinceFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                        Provider<PreferencesHelper> preferencesHelper,
                                                           Provider<ProvinceContract.ProvincePresenter>provincePresenter) {
        return new ProvinceFragment_MembersInjector(viewModelFactory, preferencesHelper,provincePresenter);
    }

    @Override
    public void injectMembers(ProvinceFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(ProvinceFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // The presenter comes last, so by the time it is set the fragment already holds its base
        // fields.
        injectProvincePresenter(instance,provincePresenter.get());
    }

    /**
     * Static, so a presenter can be set without a provider; the argument is assigned as is, null
     * included.
     */
    public static void injectProvincePresenter(ProvinceFragment instance, ProvinceContract.ProvincePresenter presenter) {
        instance.provincePresenter = presenter;
    }
}
