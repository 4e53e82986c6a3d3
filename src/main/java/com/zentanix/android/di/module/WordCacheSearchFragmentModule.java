/*
 * Registers WordCacheSearchFragment with dagger-android by declaring its injector subcomponent and
 * contributing the subcomponent's builder to the fragment injector map under that class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.WordCacheSearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.class)
public abstract class WordCacheSearchFragmentModule {

    private WordCacheSearchFragmentModule() {
    }

    /**
     * A second contribution with this key in the same component is a build-time duplicate-key
     * error.
     */
    @Binds
    @IntoMap
    @FragmentKey(WordCacheSearchFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWordCacheSearchFragment(WordCacheSearchFragmentSubcomponent.Builder builder);

    /**
     * No modules; relies on the parent graph.
     */
    @Subcomponent
    public interface WordCacheSearchFragmentSubcomponent extends AndroidInjector<WordCacheSearchFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WordCacheSearchFragment> {
        }
    }

}
