/*
 * Equips UnitQuestionLearnFragment with a dagger-android member injector, mapped by fragment class
 * in the parent component's multibound map of injector factories.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.class)
public abstract class UnitQuestionLearnFragmentModule {

    private UnitQuestionLearnFragmentModule() {
    }

    /**
     * Dagger rejects the graph at build time if another module in the same component contributes
     * the same class key.
     */
    @Binds
    @IntoMap
    @FragmentKey(UnitQuestionLearnFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitQuestionLearnFragment(UnitQuestionLearnFragmentSubcomponent.Builder builder);

    /**
     * Inherits all parent bindings and adds none.
     */
    @Subcomponent
    public interface UnitQuestionLearnFragmentSubcomponent extends AndroidInjector<UnitQuestionLearnFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitQuestionLearnFragment> {
        }
    }

}
