/*
 * Writes five dependencies into an OutLineWordFragment. The constructor and create() only store
 * the providers. Each provider is asked for its value later, once per injectMembers call, so
 * reusing one injector for several fragments fetches values again every time. The static setters
 * are public, so one field can be set on its own.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an OutLineWordFragment; the ViewModelProvider.Factory and PreferencesHelper values go
 * through BaseFragmentMembersInjector, the other three are written directly here.
 */
public final class OutLineWordFragmentMembersInjector implements MembersInjector<OutLineWordFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    private final Provider<AppDatabase> appDatabase ;

    private final Provider<ApiHelper> apiHelper ;

    private final Provider<AppExecutors> appExecutors ;

    /**
     * The factory comes before the preferences provider here, although the fields are declared the
     * other way round; create() passes its arguments in this same positional order.
     */
    public OutLineWordFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AppDatabase> appDatabase, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.appDatabase = appDatabase;
        this.apiHelper = apiHelper;
        this.appExecutors = appExecutors;
    }

    public static MembersInjector<OutLineWordFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AppDatabase> appDatabase, Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
        return new OutLineWordFragmentMembersInjector(viewModelFactory, preferencesHelper, appDatabase, apiHelper, appExecutors);
    }

    @Override
    public void injectMembers(OutLineWordFragment instance) {
        injectFields(instance);
    }

    /**
     * Base-class values are set first through BaseFragmentMembersInjector, then this fragment's
     * own three. Each value is written exactly as the provider returns it, so a provider that
     * yields null leaves that field null.
     */
    public void injectFields(OutLineWordFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        setAppDatabase(instance, appDatabase.get());
        setApiHelper(instance,apiHelper.get());
        setAppExecutors(instance,appExecutors.get());
    }

    /**
     * Writes the fragment's field named database, not appDatabase; these direct writes compile
     * only because the fragment's fields are visible from this package.
     */
    public static void setAppDatabase(OutLineWordFragment instance, AppDatabase appDatabase) {
        instance.database = appDatabase;
    }

    public static void setApiHelper(OutLineWordFragment instance, ApiHelper apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void setAppExecutors(OutLineWordFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
