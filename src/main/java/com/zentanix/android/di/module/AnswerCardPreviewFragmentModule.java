/*
 * Gives AnswerCardPreviewFragment its injection path. The installing component learns of the
 * subcomponent through the module annotation, and learns of its builder through the map entry
 * keyed by the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AnswerCardPreviewFragmentModule.AnswerCardPreviewFragmentSubcomponent.class})
public abstract class AnswerCardPreviewFragmentModule {
    private AnswerCardPreviewFragmentModule() {
    }

    // The return type is the wildcard factory so that entries for different fragment types can
    // share one map value type.
    @Binds
    @IntoMap
    @FragmentKey(AnswerCardPreviewFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AnswerCardPreviewFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AnswerCardPreviewFragmentSubcomponent extends AndroidInjector<AnswerCardPreviewFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AnswerCardPreviewFragment> {
        }
    }
}
