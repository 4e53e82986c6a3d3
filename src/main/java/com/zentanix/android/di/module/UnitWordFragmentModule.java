/*
 * Registers UnitWordFragment with dagger-android, contributing the builder of its injector
 * subcomponent to the parent component's map of fragment injector factories under that class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.UnitWordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitWordFragmentModule.UnitWordFragmentSubcomponent.class)
public abstract class UnitWordFragmentModule {

    private UnitWordFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UnitWordFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitWordFragment(UnitWordFragmentSubcomponent.Builder builder);

    /**
     * Has no modules of its own.
     */
    @Subcomponent
    public interface UnitWordFragmentSubcomponent extends AndroidInjector<UnitWordFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitWordFragment> {
        }
    }

}
