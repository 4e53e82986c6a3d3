package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.TestCountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TestCountFragmentModule.TestCountFragmentSubcomponent.class)
public abstract class TestCountFragmentModule {

    /**
     * No instance is needed, because all members are abstract bindings.
     */
    private TestCountFragmentModule() {}

    @Subcomponent
    public interface TestCountFragmentSubcomponent extends AndroidInjector<TestCountFragment> {
        /**
         * This Builder is the injector factory that the binding below returns.
         */
        abstract class Builder extends AndroidInjector.Builder<TestCountFragment> {}
    }

    /**
     * This tells Dagger that {@link TestCountFragment} uses the
     * {@link TestCountFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTestCountFragment(TestCountFragmentSubcomponent.Builder builder);
}
