package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.TextbookDirectoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * The parent component can build this subcomponent because it is listed here, provided this module
 * is included in the parent.
 */
@dagger.Module(subcomponents = TextbookDirectoryFragmentModule.TextbookDirectoryFragmentSubcomponent.class)
public abstract class TextbookDirectoryFragmentModule {

    private TextbookDirectoryFragmentModule() {}

    @Subcomponent
    public interface TextbookDirectoryFragmentSubcomponent extends AndroidInjector<TextbookDirectoryFragment> {
        /**
         * This serves as the injector factory in the binding below.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TextbookDirectoryFragment> {}
    }

    /**
     * This tells Dagger that {@link TextbookDirectoryFragment} uses the
     * {@link TextbookDirectoryFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    @FragmentKey(TextbookDirectoryFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTextbookDirectoryFragment(TextbookDirectoryFragmentSubcomponent.Builder builder);
}
