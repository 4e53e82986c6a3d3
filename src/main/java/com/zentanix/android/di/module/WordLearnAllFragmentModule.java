/*
 * Registers dagger-android injection for WordLearnAllFragment, the class nested in
 * WordLearnTabFragment. It declares a subcomponent for that class and maps the subcomponent's
 * builder under the nested class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.WordLearnTabFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent.class)
public abstract class WordLearnAllFragmentModule {

    private WordLearnAllFragmentModule() {
    }

    /**
     * Keyed by the nested class, not the outer WordLearnTabFragment, because lookup uses the
     * instance's exact runtime class.
     */
    @Binds
    @IntoMap
    @FragmentKey(WordLearnTabFragment.WordLearnAllFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWordLearnAllFragment(WordLearnAllFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules, so it injects only from the parent's bindings.
     */
    @Subcomponent
    public interface WordLearnAllFragmentSubcomponent extends AndroidInjector<WordLearnTabFragment.WordLearnAllFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WordLearnTabFragment.WordLearnAllFragment> {
        }
    }

}
