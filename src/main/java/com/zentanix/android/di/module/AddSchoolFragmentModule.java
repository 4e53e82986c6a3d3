/*
 * Makes AddSchoolFragment injectable by adding its class, paired with this subcomponent's builder,
 * to the multibound fragment injector map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.AddSchoolFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.class})
public abstract class AddSchoolFragmentModule {
    private AddSchoolFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AddSchoolFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddSchoolFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AddSchoolFragmentSubcomponent extends AndroidInjector<AddSchoolFragment> {
        /**
         * The builder is abstract and empty because AndroidInjector.Builder already supplies
         * seedInstance, build and create. Only the generic type ties it to AddSchoolFragment.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddSchoolFragment> {
        }
    }
}
