package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * The parent component builds this subcomponent only because it is listed here, and this module
 * must also be included in the parent.
 */
@dagger.Module(subcomponents = CreateCustomHMWKFragmentModule.CreateCustomHMWKFragmentSubcomponent.class)
public abstract class CreateCustomHMWKFragmentModule {

    private CreateCustomHMWKFragmentModule() {
    }

    @Subcomponent
    public interface CreateCustomHMWKFragmentSubcomponent extends AndroidInjector<CreateCustomHMWKFragment> {
        /**
         * This is used as the factory in the binding below.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateCustomHMWKFragment> {
        }
    }

    /**
     * This tells Dagger that {@link CreateCustomHMWKFragment} uses the
     * {@link CreateCustomHMWKFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(CreateCustomHMWKFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindCreateCustomHMWKFragment(CreateCustomHMWKFragmentSubcomponent.Builder builder);
}
