/*
 * Lets dagger-android inject UserEventReportFragment. The builder of the subcomponent declared
 * here is stored in the fragment injector map under that exact class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.UserEventReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.class)
public abstract class UserEventReportFragmentModule {

    private UserEventReportFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UserEventReportFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserEventReportFragment(UserEventReportFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules, so every dependency of the fragment must come from the component that
     * installs this module.
     */
    @Subcomponent
    public interface UserEventReportFragmentSubcomponent extends AndroidInjector<UserEventReportFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserEventReportFragment> {
        }
    }

}
