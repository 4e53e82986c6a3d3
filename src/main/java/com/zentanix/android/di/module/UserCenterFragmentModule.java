/*
 * Makes UserCenterFragment injectable via dagger-android by declaring a child subcomponent for it
 * and mapping that child's builder under the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.mine.UserCenterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserCenterFragmentModule.UserCenterFragmentSubcomponent.class)
public abstract class UserCenterFragmentModule {

    private UserCenterFragmentModule() {
    }

    /**
     * Another contribution with this same key in the same component makes the build fail with a
     * duplicate-key error.
     */
    @Binds
    @IntoMap
    @FragmentKey(UserCenterFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserCenterFragment(UserCenterFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UserCenterFragmentSubcomponent extends AndroidInjector<UserCenterFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserCenterFragment> {
        }
    }

}
