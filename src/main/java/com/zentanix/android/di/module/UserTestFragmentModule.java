/*
 * Registers UserTestFragment with dagger-android, declaring an injector subcomponent for it and
 * filing that subcomponent's builder under the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.UserTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserTestFragmentModule.UserTestFragmentSubcomponent.class)
public abstract class UserTestFragmentModule {

    /**
     * Never instantiated; the module has only an abstract binding.
     */
    private UserTestFragmentModule() {
    }

    /**
     * Any duplicate of this class key in the same component fails at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(UserTestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserTestFragment(UserTestFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UserTestFragmentSubcomponent extends AndroidInjector<UserTestFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserTestFragment> {
        }
    }

}
