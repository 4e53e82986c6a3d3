/*
 * Sets the dependencies of a DistrictFragment from five providers. The view model factory and
 * preferences helper go through BaseFragment_MembersInjector, while an ApiHelper, a DbHelper and a
 * CitySchoolContract.CitySchoolPresenter are written into the fragment's own fields. The presenter
 * provider is held under the name provincePresenter, but its type is the city-school presenter,
 * and injectProvincePresenter stores it in the fragment's citySchoolPresenter field. injectMembers
 * routes to injectFragment, which calls get() on each provider once, in declaration order.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistrictFragment_MembersInjector implements MembersInjector<DistrictFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ApiHelper> apiHelper;

    private final Provider<DbHelper> dbHelper;

    /**
     * Typed as the city-school presenter interface, not an implementation; which implementation
     * arrives is decided by the binding that supplies this provider.
     */
    private final Provider<CitySchoolContract.CitySchoolPresenter> provincePresenter;

    public DistrictFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                              Provider<PreferencesHelper> preferencesHelper,
                                              Provider<ApiHelper> apiHelper,
                                              Provider<DbHelper> dbHelper,
                                              Provider<CitySchoolContract.CitySchoolPresenter>provincePresenter) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
        this.dbHelper = dbHelper;
        this.provincePresenter=provincePresenter;
    }

    /**
     * Takes the same five providers as the constructor, in the same order, with the presenter
     * last.
     */
    public static MembersInjector<DistrictFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                             Provider<PreferencesHelper> preferencesHelper,
                                                             Provider<ApiHelper> apiHelper,
                                                             Provider<DbHelper> dbHelper,
                                                           Provider<CitySchoolContract.CitySchoolPresenter>provincePresenter) {
        return new DistrictFragment_MembersInjector(viewModelFactory, preferencesHelper, apiHelper, dbHelper,provincePresenter);
    }

    @Override
    public void injectMembers(DistrictFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(DistrictFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        injectApiHelper(instance, apiHelper.get());
        injectDbHelper(instance, dbHelper.get());
        // The presenter is injected last, after both helpers are in place.
        injectProvincePresenter(instance,provincePresenter.get());
    }

    public static void injectApiHelper(DistrictFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void injectDbHelper(DistrictFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }

    /**
     * Assigns to citySchoolPresenter, so the method name differs from the field it fills.
     */
    public static void injectProvincePresenter(DistrictFragment instance, CitySchoolContract.CitySchoolPresenter presenter) {
        instance.citySchoolPresenter = presenter;
    }
}
