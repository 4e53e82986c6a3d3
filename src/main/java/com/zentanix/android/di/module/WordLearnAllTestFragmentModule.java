/*
 * Declares the dagger-android injector for WordLearnAllTestFragment. Its subcomponent builder goes
 * into the parent component's fragment injector map under that class, and a dispatching injector
 * uses it to fill the fragment's fields.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.WordLearnAllTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.class)
public abstract class WordLearnAllTestFragmentModule {

    private WordLearnAllTestFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(WordLearnAllTestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWordLearnAllTestFragment(WordLearnAllTestFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules, so the parent must bind every dependency the fragment injects.
     */
    @Subcomponent
    public interface WordLearnAllTestFragmentSubcomponent extends AndroidInjector<WordLearnAllTestFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WordLearnAllTestFragment> {
        }
    }

}
