package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.class)
public abstract class WordLearnDailyTestStepReadFragmentModule {

    private WordLearnDailyTestStepReadFragmentModule() {}

    /**
     * This targets the nested StepReadFragment, not WordLearnDailyTestFragment itself. The outer
     * fragment is not injected through this subcomponent.
     */
    @Subcomponent
    public interface WordLearnDailyTestStepReadFragmentSubcomponent extends AndroidInjector<WordLearnDailyTestFragment.StepReadFragment> {
        /**
         * The builder type must match the nested class exactly, since the binding below uses it as
         * that fragment's factory.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WordLearnDailyTestFragment.StepReadFragment> {}
    }

    /**
     * This tells Dagger that {@link WordLearnDailyTestFragment.StepReadFragment} uses the
     * {@link WordLearnDailyTestStepReadFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(WordLearnDailyTestFragment.StepReadFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWordLearnDailyTestStepReadFragment(WordLearnDailyTestStepReadFragmentSubcomponent.Builder builder);
}
