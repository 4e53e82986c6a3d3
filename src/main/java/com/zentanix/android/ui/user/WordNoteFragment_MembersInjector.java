/*
 * Sets the dependencies of a WordNoteFragment. The view model factory and preferences helper go
 * through BaseFragment_MembersInjector, and an AppDatabase is written to the fragment's
 * appDatabase field. The constructor and create only keep the three providers. injectMembers calls
 * injectFragment, which reads each provider once per call, base fields first.
 */
package com.zentanix.android.ui.user;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordNoteFragment_MembersInjector implements MembersInjector<WordNoteFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<AppDatabase> appDatabase;

    public WordNoteFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory,
                                            Provider<PreferencesHelper> preferencesHelper,
                                            Provider<AppDatabase> appDatabase) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.appDatabase = appDatabase;
    }

    public static MembersInjector<WordNoteFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory,
                                                           Provider<PreferencesHelper> preferencesHelper,
                                                           Provider<AppDatabase> appDatabase) {
        return new WordNoteFragment_MembersInjector(viewModelFactory, preferencesHelper, appDatabase);
    }

    @Override
    public void injectMembers(WordNoteFragment instance) {
        injectFragment(instance);
    }

    /**
     * Reading providers here, not in the constructor, means each injection gets whatever the
     * providers return at that moment. A get() that throws leaves the earlier fields already set.
     */
    public void injectFragment(WordNoteFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        injectAppDatabase(instance, appDatabase.get());
    }

    /**
     * Static direct field write; the fragment's appDatabase must be reachable from this package,
     * and null is stored as is.
     */
    public static void injectAppDatabase(WordNoteFragment instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }
}
