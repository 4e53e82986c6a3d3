/*
 * Adds BNCTestFragment to the fragment injector map, pairing its class with the builder of the
 * subcomponent below.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.BNCTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BNCTestFragmentModule.BNCTestFragmentSubcomponent.class})
public abstract class BNCTestFragmentModule {
    private BNCTestFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(BNCTestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(BNCTestFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BNCTestFragmentSubcomponent extends AndroidInjector<BNCTestFragment> {
        /**
         * For each injection, the map's provider hands out a builder, the fragment is seeded into
         * it, and a new subcomponent is built for that fragment instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BNCTestFragment> {
        }
    }
}
