/*
 * Declares how UnitTextLearnFragment is injected: dagger-android picks the subcomponent builder
 * mapped here under that fragment class and uses it to inject the fragment's fields.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.UnitTextLearnFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.class)
public abstract class UnitTextLearnFragmentModule {

    private UnitTextLearnFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UnitTextLearnFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitTextLearnFragment(UnitTextLearnFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UnitTextLearnFragmentSubcomponent extends AndroidInjector<UnitTextLearnFragment> {
        /**
         * Dagger writes the implementation; create(fragment) seeds the instance and builds the
         * subcomponent in one call.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitTextLearnFragment> {
        }
    }

}
