package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.TestFrequencyWordTabFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This is separate from the TestFrequencyWordFragment module, since each fragment class needs its
 * own subcomponent.
 */
@dagger.Module(subcomponents = TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.class)
public abstract class TestFrequencyWordTabFragmentModule {

    private TestFrequencyWordTabFragmentModule() {}

    @Subcomponent
    public interface TestFrequencyWordTabFragmentSubcomponent extends AndroidInjector<TestFrequencyWordTabFragment> {
        /**
         * The binding below relies on this Builder also being an injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TestFrequencyWordTabFragment> {}
    }

    /**
     * This tells Dagger that {@link TestFrequencyWordTabFragment} uses the
     * {@link TestFrequencyWordTabFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTestFrequencyWordTabFragment(TestFrequencyWordTabFragmentSubcomponent.Builder builder);
}
