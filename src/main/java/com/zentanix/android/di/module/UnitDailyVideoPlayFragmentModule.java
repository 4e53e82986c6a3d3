/*
 * Provides the dagger-android injector for UnitDailyVideoPlayFragment. Its subcomponent builder
 * goes into the fragment injector map under that class, so the fragment's fields are filled from
 * the enclosing component.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.class)
public abstract class UnitDailyVideoPlayFragmentModule {

    private UnitDailyVideoPlayFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UnitDailyVideoPlayFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitDailyVideoPlayFragment(UnitDailyVideoPlayFragmentSubcomponent.Builder builder);

    /**
     * Besides the parent's bindings, only the fragment itself, bound by the builder as the seed,
     * is visible inside.
     */
    @Subcomponent
    public interface UnitDailyVideoPlayFragmentSubcomponent extends AndroidInjector<UnitDailyVideoPlayFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitDailyVideoPlayFragment> {
        }
    }

}
