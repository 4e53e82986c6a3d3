/*
 * Wires UserHomeWorkFragment into dagger-android injection. A child subcomponent for it is named
 * on @Module, and its builder is mapped under the fragment class for lookup.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.mine.UserHomeWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.class)
public abstract class UserHomeWorkFragmentModule {

    private UserHomeWorkFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UserHomeWorkFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserHomeWorkFragment(UserHomeWorkFragmentSubcomponent.Builder builder);

    /**
     * The fragment instance passed to create() becomes the seed, then inject() fills its fields
     * from parent bindings.
     */
    @Subcomponent
    public interface UserHomeWorkFragmentSubcomponent extends AndroidInjector<UserHomeWorkFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserHomeWorkFragment> {
        }
    }

}
