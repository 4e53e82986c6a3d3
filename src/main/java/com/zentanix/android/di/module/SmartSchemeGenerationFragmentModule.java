package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.smk_english_test.SmartSchemeGenerationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here is what lets the parent component create it. Nothing is injected
 * until a parent includes this module.
 */
@dagger.Module(subcomponents = SmartSchemeGenerationFragmentModule.SmartSchemeGenerationFragmentSubcomponent.class)
public abstract class SmartSchemeGenerationFragmentModule {

    private SmartSchemeGenerationFragmentModule() {}

    @Subcomponent
    public interface SmartSchemeGenerationFragmentSubcomponent extends AndroidInjector<SmartSchemeGenerationFragment> {
        /**
         * The binding below uses this as the factory, so it must stay a Builder for this exact
         * fragment type.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SmartSchemeGenerationFragment> {}
    }

    /**
     * This tells Dagger that {@link SmartSchemeGenerationFragment} uses the
     * {@link SmartSchemeGenerationFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(SmartSchemeGenerationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSmartSchemeGenerationFragment(SmartSchemeGenerationFragmentSubcomponent.Builder builder);
}
