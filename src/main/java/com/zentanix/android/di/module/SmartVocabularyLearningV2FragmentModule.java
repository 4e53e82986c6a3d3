package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This is separate from the non-V2 module. Each fragment type gets its own subcomponent, so the
 * two are injected independently.
 */
@dagger.Module(subcomponents = SmartVocabularyLearningV2FragmentModule.SmartVocabularyLearningV2FragmentSubcomponent.class)
public abstract class SmartVocabularyLearningV2FragmentModule {
    private SmartVocabularyLearningV2FragmentModule() {
    }

    @Subcomponent
    public interface SmartVocabularyLearningV2FragmentSubcomponent extends AndroidInjector<SmartVocabularyLearningV2Fragment> {
        /**
         * This serves as the factory bound below, so it must keep extending
         * AndroidInjector.Builder for this fragment.
         */
        abstract class Builder extends AndroidInjector.Builder<SmartVocabularyLearningV2Fragment> {
        }
    }

    /**
     * This tells Dagger that {@link SmartVocabularyLearningV2Fragment} uses the
     * {@link SmartVocabularyLearningV2FragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSmartVocabularyLearningV2Fragment(SmartVocabularyLearningV2FragmentSubcomponent.Builder builder);
}
