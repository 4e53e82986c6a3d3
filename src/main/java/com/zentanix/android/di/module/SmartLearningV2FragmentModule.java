package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.smk_english_test.SmartLearningV2Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This is kept apart from the SmartLearningFragment module because each fragment class needs its
 * own subcomponent for injection.
 */
@dagger.Module(subcomponents = SmartLearningV2FragmentModule.SmartLearningV2FragmentSubcomponent.class)
public abstract class SmartLearningV2FragmentModule {

    private SmartLearningV2FragmentModule() {}

    @Subcomponent
    public interface SmartLearningV2FragmentSubcomponent extends AndroidInjector<SmartLearningV2Fragment> {
        /**
         * This Builder is the injector factory bound below, so removing it breaks that binding.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SmartLearningV2Fragment> {}
    }

    /**
     * This tells Dagger that {@link SmartLearningV2Fragment} uses the
     * {@link SmartLearningV2FragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(SmartLearningV2Fragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSmartLearningV2Fragment(SmartLearningV2FragmentSubcomponent.Builder builder);
}
