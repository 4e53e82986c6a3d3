/*
 * Makes UserProfileFragment injectable by dagger-android: its subcomponent builder is contributed
 * to the multibound fragment injector map, keyed by the fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.mine.UserProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserProfileFragmentModule.UserProfileFragmentSubcomponent.class)
public abstract class UserProfileFragmentModule {

    private UserProfileFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UserProfileFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserProfileFragment(UserProfileFragmentSubcomponent.Builder builder);

    /**
     * Adds no bindings of its own; the parent component must satisfy each injected field.
     */
    @Subcomponent
    public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserProfileFragment> {
        }
    }

}
