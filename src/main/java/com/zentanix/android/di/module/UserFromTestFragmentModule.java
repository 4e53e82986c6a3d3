/*
 * Declares the dagger-android subcomponent that injects UserFromTestFragment and contributes its
 * builder, keyed by that fragment class, to the map the dispatching injector consults.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.UserFromTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.class)
public abstract class UserFromTestFragmentModule {

    private UserFromTestFragmentModule() {
    }

    /**
     * Accepts the builder type because AndroidInjector.Builder implements AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(UserFromTestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserFromTestFragment(UserFromTestFragmentSubcomponent.Builder builder);

    /**
     * Resolves everything from the parent graph.
     */
    @Subcomponent
    public interface UserFromTestFragmentSubcomponent extends AndroidInjector<UserFromTestFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserFromTestFragment> {
        }
    }

}
