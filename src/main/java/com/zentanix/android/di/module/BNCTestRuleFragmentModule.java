/*
 * Connects BNCTestRuleFragment to fragment injection. It declares a child subcomponent and maps
 * the fragment class to that subcomponent's builder as the injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.wordlearn.BNCTestRuleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.class})
public abstract class BNCTestRuleFragmentModule {
    // The constructor is private so the module cannot be constructed, since only its declarations
    // are read.
    private BNCTestRuleFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(BNCTestRuleFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(BNCTestRuleFragmentSubcomponent.Builder builder);

    // No modules are listed, so the subcomponent adds only the seeded fragment to its parent's
    // bindings.
    @Subcomponent
    public interface BNCTestRuleFragmentSubcomponent extends AndroidInjector<BNCTestRuleFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BNCTestRuleFragment> {
        }
    }
}
