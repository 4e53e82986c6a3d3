package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.features.TestPaperModelFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.class)
public abstract class TestPaperModelFragmentModule {

    private TestPaperModelFragmentModule() {}

    /**
     * This injects TestPaperModelFragment only. The preview fragment is handled by its own module.
     */
    @Subcomponent
    public interface TestPaperModelFragmentSubcomponent extends AndroidInjector<TestPaperModelFragment> {
        /**
         * This also serves as the injector factory returned below.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TestPaperModelFragment> {}
    }

    /**
     * This tells Dagger that {@link TestPaperModelFragment} uses the
     * {@link TestPaperModelFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(TestPaperModelFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTestPaperModelFragment(TestPaperModelFragmentSubcomponent.Builder builder);
}
