/*
 * Wires HomeWorkQuestionFragment into dagger-android. The component that installs this module
 * gains a child subcomponent, and that subcomponent's builder is filed in the fragment injector
 * map under the fragment's class. Injecting that fragment then resolves its fields from the parent
 * graph.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.HomeWorkQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.class)
public abstract class HomeWorkQuestionFragmentModule {

    private HomeWorkQuestionFragmentModule() {
    }

    /**
     * Lookup uses the fragment's exact runtime class, so a subclass would need its own entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeWorkQuestionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindHomeWorkQuestionFragment(HomeWorkQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeWorkQuestionFragmentSubcomponent extends AndroidInjector<HomeWorkQuestionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeWorkQuestionFragment> {
        }
    }

}
