/*
 * Connects UnitHomeWorkDistributionFragment to dagger-android. The module names a child
 * subcomponent able to inject that fragment and maps the child's builder under the fragment class,
 * where the dispatching injector finds it at injection time.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.UnitHomeWorkDistributionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnitHomeWorkDistributionFragmentModule.UnitHomeWorkDistributionFragmentSubcomponent.class)
public abstract class UnitHomeWorkDistributionFragmentModule {

    private UnitHomeWorkDistributionFragmentModule() {
    }

    /**
     * The map key and the subcomponent's type argument must name the same fragment class.
     */
    @Binds
    @IntoMap
    @FragmentKey(UnitHomeWorkDistributionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUnitHomeWorkDistributionFragment(UnitHomeWorkDistributionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UnitHomeWorkDistributionFragmentSubcomponent extends AndroidInjector<UnitHomeWorkDistributionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UnitHomeWorkDistributionFragment> {
        }
    }

}
