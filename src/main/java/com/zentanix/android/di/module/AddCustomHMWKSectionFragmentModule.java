/*
 * Binds the injector for AddCustomHMWKSectionFragment. A request to inject that fragment finds
 * this entry by its class, takes a fresh builder from the provider, seeds the fragment and builds
 * a subcomponent that fills the fragment's fields.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.AddCustomHMWKSectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddCustomHMWKSectionFragmentModule.AddCustomHMWKSectionFragmentSubcomponent.class})
public abstract class AddCustomHMWKSectionFragmentModule {
    // The module is never instantiated, because the abstract @Binds method needs no module object.
    private AddCustomHMWKSectionFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AddCustomHMWKSectionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddCustomHMWKSectionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AddCustomHMWKSectionFragmentSubcomponent extends AndroidInjector<AddCustomHMWKSectionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddCustomHMWKSectionFragment> {
        }
    }
}
