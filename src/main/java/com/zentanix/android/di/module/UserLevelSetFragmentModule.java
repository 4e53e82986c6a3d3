/*
 * Provides UserLevelSetFragment's dagger-android injector by declaring its subcomponent and
 * placing the subcomponent's builder in the parent component's fragment injector map under that
 * class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.UserLevelSetFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.class)
public abstract class UserLevelSetFragmentModule {

    private UserLevelSetFragmentModule() {
    }

    /**
     * The key must equal the fragment's runtime class exactly; lookups do not walk the class
     * hierarchy.
     */
    @Binds
    @IntoMap
    @FragmentKey(UserLevelSetFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserLevelSetFragment(UserLevelSetFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UserLevelSetFragmentSubcomponent extends AndroidInjector<UserLevelSetFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserLevelSetFragment> {
        }
    }

}
