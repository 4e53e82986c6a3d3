/*
 * Adds UnitSceneLearnFragment to the fragments dagger-android can inject. A child subcomponent is
 * declared, and its builder is contributed under the fragment class to the injector factory map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.UnitSceneLearnFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.class)
public abstract class UnitSceneLearnFragmentModule {

    private UnitSceneLearnFragmentModule() {
    }

    /**
     * Lookup is by exact runtime class, so a subclass of the fragment would need its own binding.
     */
    @Binds
    @IntoMap
    @FragmentKey(UnitSceneLearnFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitSceneLearnFragment(UnitSceneLearnFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UnitSceneLearnFragmentSubcomponent extends AndroidInjector<UnitSceneLearnFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitSceneLearnFragment> {
        }
    }

}
