/*
 * Sets up dagger-android injection for UnitWordLearnFragment. The subcomponent below injects it,
 * and its builder is filed in the support-fragment injector map keyed by the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.UnitWordLearnFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.class)
public abstract class UnitWordLearnFragmentModule {

    private UnitWordLearnFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UnitWordLearnFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitWordLearnFragment(UnitWordLearnFragmentSubcomponent.Builder builder);

    /**
     * Its object graph is the parent's, plus the fragment itself bound when the builder seeds it.
     */
    @Subcomponent
    public interface UnitWordLearnFragmentSubcomponent extends AndroidInjector<UnitWordLearnFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitWordLearnFragment> {
        }
    }

}
