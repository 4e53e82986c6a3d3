package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SmartVocabularyLearningFragmentModule.SmartVocabularyLearningFragmentSubcomponent.class)
public abstract class SmartVocabularyLearningFragmentModule {
    /**
     * The class holds only abstract bindings, so the private constructor means no instance is ever
     * made.
     */
    private SmartVocabularyLearningFragmentModule() {
    }

    @Subcomponent
    public interface SmartVocabularyLearningFragmentSubcomponent extends AndroidInjector<SmartVocabularyLearningFragment> {
        /**
         * The binding below returns this Builder as the factory, and it is tied to this exact
         * fragment type.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SmartVocabularyLearningFragment> {
        }
    }

    /**
     * This tells Dagger that {@link SmartVocabularyLearningFragment} uses the
     * {@link SmartVocabularyLearningFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(SmartVocabularyLearningFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSmartVocabularyLearningFragment(SmartVocabularyLearningFragmentSubcomponent.Builder builder);
}
