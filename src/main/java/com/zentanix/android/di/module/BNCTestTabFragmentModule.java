/*
 * Registers BNCTestTabFragment so that an injector holding the fragment injector map can find a
 * factory for it by class and inject it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.BNCTestTabFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.class})
public abstract class BNCTestTabFragmentModule {
    private BNCTestTabFragmentModule() {
    }

    // @IntoMap together with @FragmentKey makes this binding one entry of a map, not a standalone
    // binding of the factory type.
    @Binds
    @IntoMap
    @FragmentKey(BNCTestTabFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(BNCTestTabFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BNCTestTabFragmentSubcomponent extends AndroidInjector<BNCTestTabFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BNCTestTabFragment> {
        }
    }
}
