package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.TestFrequencyWordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.class)
public abstract class TestFrequencyWordFragmentModule {

    private TestFrequencyWordFragmentModule() {}

    /**
     * This injects TestFrequencyWordFragment only. The tab fragment has its own module and
     * subcomponent.
     */
    @Subcomponent
    public interface TestFrequencyWordFragmentSubcomponent extends AndroidInjector<TestFrequencyWordFragment> {
        /**
         * The binding below uses this as that fragment's injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TestFrequencyWordFragment> {}
    }

    /**
     * This tells Dagger that {@link TestFrequencyWordFragment} uses the
     * {@link TestFrequencyWordFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTestFrequencyWordFragment(TestFrequencyWordFragmentSubcomponent.Builder builder);
}
