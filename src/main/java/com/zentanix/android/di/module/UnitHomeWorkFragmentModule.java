/*
 * Registers UnitHomeWorkFragment for dagger-android injection by declaring its subcomponent and
 * placing the subcomponent's builder in the fragment injector map, keyed by the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.class)
public abstract class UnitHomeWorkFragmentModule {

    private UnitHomeWorkFragmentModule() {
    }

    /**
     * Only the signature matters; Dagger binds the generated builder to the factory type.
     */
    @Binds
    @IntoMap
    @FragmentKey(UnitHomeWorkFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitHomeWorkFragment(UnitHomeWorkFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a fresh instance of this subcomponent from the mapped builder.
     */
    @Subcomponent
    public interface UnitHomeWorkFragmentSubcomponent extends AndroidInjector<UnitHomeWorkFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitHomeWorkFragment> {
        }
    }

}
