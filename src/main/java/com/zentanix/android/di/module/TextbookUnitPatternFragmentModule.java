/*
 * Supplies the injector factory that dagger-android uses for TextbookUnitPatternFragment. The
 * builder is contributed to a class-keyed map, and a dispatching injector picks it when that
 * fragment asks to be injected.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.TextbookUnitPatternFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TextbookUnitPatternFragmentModule.TextbookUnitPatternFragmentSubcomponent.class)
public abstract class TextbookUnitPatternFragmentModule {

    private TextbookUnitPatternFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(TextbookUnitPatternFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTextbookUnitPatternFragment(TextbookUnitPatternFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TextbookUnitPatternFragmentSubcomponent extends AndroidInjector<TextbookUnitPatternFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TextbookUnitPatternFragment> {
        }
    }

}
