/*
 * Gives WordAndSentenceFragment a dagger-android injector. The child subcomponent below injects
 * it, and the @Binds method places that subcomponent's builder in the class-keyed fragment
 * injector map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.WordAndSentenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.class)
public abstract class WordAndSentenceFragmentModule {

    private WordAndSentenceFragmentModule() {
    }

    /**
     * Would clash at build time with any other contribution under the same key in the same
     * component.
     */
    @Binds
    @IntoMap
    @FragmentKey(WordAndSentenceFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWordAndSentenceFragment(WordAndSentenceFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface WordAndSentenceFragmentSubcomponent extends AndroidInjector<WordAndSentenceFragment> {
        /**
         * Dagger generates this builder; its create(fragment) seeds the instance and builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WordAndSentenceFragment> {
        }
    }

}
