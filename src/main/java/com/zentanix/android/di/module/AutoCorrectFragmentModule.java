/*
 * Registers the nested PaperWorkCorrectFragment.AutoCorrectFragment for injection. The map key is
 * the nested class and not the outer PaperWorkCorrectFragment, so the outer fragment would need an
 * entry of its own.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.class})
public abstract class AutoCorrectFragmentModule {
    private AutoCorrectFragmentModule() {
    }

    // Lookup uses the fragment's class as the key, so this entry serves instances whose class is
    // the nested AutoCorrectFragment.
    @Binds
    @IntoMap
    @FragmentKey(PaperWorkCorrectFragment.AutoCorrectFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AutoCorrectFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AutoCorrectFragmentSubcomponent extends AndroidInjector<PaperWorkCorrectFragment.AutoCorrectFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PaperWorkCorrectFragment.AutoCorrectFragment> {
        }
    }
}
