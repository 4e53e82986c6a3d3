package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This is kept apart from the TestPaperModelFragment module, because each fragment class gets its
 * own subcomponent.
 */
@dagger.Module(subcomponents = TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.class)
public abstract class TestPaperModelPreviewFragmentModule {

    private TestPaperModelPreviewFragmentModule() {}

    @Subcomponent
    public interface TestPaperModelPreviewFragmentSubcomponent extends AndroidInjector<TestPaperModelPreviewFragment> {
        /**
         * The binding below uses this as the factory that injects the preview fragment.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TestPaperModelPreviewFragment> {}
    }

    /**
     * This tells Dagger that {@link TestPaperModelPreviewFragment} uses the
     * {@link TestPaperModelPreviewFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(TestPaperModelPreviewFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTestPaperModelPreviewFragment(TestPaperModelPreviewFragmentSubcomponent.Builder builder);
}
