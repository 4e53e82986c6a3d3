package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.smk_english_test.SmartLearningFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here lets the parent component build it, but only once a parent
 * component includes this module.
 */
@dagger.Module(subcomponents = SmartLearningFragmentModule.SmartLearningFragmentSubcomponent.class)
public abstract class SmartLearningFragmentModule {

    private SmartLearningFragmentModule() {}

    @Subcomponent
    public interface SmartLearningFragmentSubcomponent extends AndroidInjector<SmartLearningFragment> {
        /**
         * This Builder is also an injector factory, which is why the binding below can accept it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SmartLearningFragment> {}
    }

    /**
     * This tells Dagger that {@link SmartLearningFragment} uses the
     * {@link SmartLearningFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(SmartLearningFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSmartLearningFragment(SmartLearningFragmentSubcomponent.Builder builder);
}
