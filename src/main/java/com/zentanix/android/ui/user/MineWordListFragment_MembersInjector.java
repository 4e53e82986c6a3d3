/*
 * Sets the dependencies of a MineWordListFragment. The view model factory and preferences helper
 * go through the base fragment injector, and an AppDatabase and an ApiHelper are assigned to the
 * fragment's own fields. Construction only stores the four providers. Values are fetched from them
 * each time injectMembers runs, which goes through injectFragment in a fixed order.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineWordListFragment_MembersInjector implements MembersInjector<MineWordListFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<AppDatabase> appDatabase;

    private final Provider<ApiHelper> apiHelper;

    public MineWordListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                Provider<PreferencesHelper> preferencesHelper,
                                                Provider<AppDatabase> appDatabase,
                                                Provider<ApiHelper> apiHelper) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.appDatabase = appDatabase;
        this.apiHelper = apiHelper;
    }

    public static MembersInjector<MineWordListFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                               Provider<PreferencesHelper> preferencesHelper,
                                                               Provider<AppDatabase> appDatabase,
                                                               Provider<ApiHelper> apiHelper) {
        return new MineWordListFragment_MembersInjector(viewModelFactory, preferencesHelper, appDatabase, apiHelper);
    }

    @Override
    public void injectMembers(MineWordListFragment instance) {
        injectFragment(instance);
    }

    /**
     * Order is base fields, then the database, then the API helper, matching the constructor's
     * parameter order. Calling injectMembers again on the same fragment fetches fresh values and
     * overwrites all four fields.
     */
    public void injectFragment(MineWordListFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        injectAppDatabase(instance, appDatabase.get());
        injectApiHelper(instance, apiHelper.get());
    }

    /**
     * Static, so a caller can set the database on a fragment without building the injector; the
     * value is stored unchanged, null included.
     */
    public static void injectAppDatabase(MineWordListFragment instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    /**
     * Same direct field write for the API helper, which must be visible from this package.
     */
    public static void injectApiHelper(MineWordListFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }
}
