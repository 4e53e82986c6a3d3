/*
 * Sets the dependencies of a CitySchoolFragment. Two come through the base fragment injector, and
 * two, an ApiHelper and a DbHelper, are written straight into the fragment's own fields.
 * injectMembers delegates to injectFragment, which calls get() on each of the four providers once
 * per call, base fields first. The static inject methods can also be used alone to set one field
 * without a provider.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitySchoolFragment_MembersInjector implements MembersInjector<CitySchoolFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ApiHelper> apiHelper;

    private final Provider<DbHelper> dbHelper;

    public CitySchoolFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                              Provider<PreferencesHelper> preferencesHelper,
                                              Provider<ApiHelper> apiHelper,
                                              Provider<DbHelper> dbHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
        this.dbHelper = dbHelper;
    }

    public static MembersInjector<CitySchoolFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                             Provider<PreferencesHelper> preferencesHelper,
                                                             Provider<ApiHelper> apiHelper,
                                                             Provider<DbHelper> dbHelper) {
        return new CitySchoolFragment_MembersInjector(viewModelFactory, preferencesHelper, apiHelper, dbHelper);
    }

    @Override
    public void injectMembers(CitySchoolFragment instance) {
        injectFragment(instance);
    }

    /**
     * Base-type fields are filled first, then the fragment's own fields. Each provider is asked
     * for its value only at this point, so a get() that throws stops injection partway, with the
     * earlier fields already set.
     */
    public void injectFragment(CitySchoolFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        injectApiHelper(instance, apiHelper.get());
        injectDbHelper(instance, dbHelper.get());
    }

    /**
     * Writes the field directly, so the field must be visible from this package; a null argument
     * is stored as is.
     */
    public static void injectApiHelper(CitySchoolFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    /**
     * Same direct field write for the DB helper.
     */
    public static void injectDbHelper(CitySchoolFragment instance, DbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }
}
