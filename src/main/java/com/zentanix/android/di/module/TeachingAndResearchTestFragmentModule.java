package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.TeachingAndResearchTestFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here is what lets the parent component build it. This module must be
 * included in the parent to have any effect.
 */
@dagger.Module(subcomponents = TeachingAndResearchTestFragmentModule.TeachingAndResearchTestFragmentSubcomponent.class)
public abstract class TeachingAndResearchTestFragmentModule {

    private TeachingAndResearchTestFragmentModule() {}

    @Subcomponent
    public interface TeachingAndResearchTestFragmentSubcomponent extends AndroidInjector<TeachingAndResearchTestFragment> {
        /**
         * This serves as the factory bound below.
         */
        abstract class Builder extends AndroidInjector.Builder<TeachingAndResearchTestFragment> {}
    }

    /**
     * This tells Dagger that {@link TeachingAndResearchTestFragment} uses the
     * {@link TeachingAndResearchTestFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeachingAndResearchTestFragment(TeachingAndResearchTestFragmentSubcomponent.Builder builder);
}
