/*
 * Gives TextbookUnitFragment its own dagger-android injector. Listing the subcomponent on @Module
 * makes it a child of whichever component includes this module, and the @Binds entry below exposes
 * its builder by fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.TextbookUnitFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TextbookUnitFragmentModule.TextbookUnitFragmentSubcomponent.class)
public abstract class TextbookUnitFragmentModule {

    private TextbookUnitFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(TextbookUnitFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTextbookUnitFragment(TextbookUnitFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules, so every field it injects must be bound in the parent graph.
     */
    @Subcomponent
    public interface TextbookUnitFragmentSubcomponent extends AndroidInjector<TextbookUnitFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TextbookUnitFragment> {
        }
    }

}
