/*
 * Registers the injector for UserEventShortReportFragment, which needs its own entry apart from
 * UserEventReportFragment's because lookup is by exact class. The builder goes into the parent
 * component's class-keyed map of fragment injector factories.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.UserEventShortReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.class)
public abstract class UserEventShortReportFragmentModule {

    private UserEventShortReportFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(UserEventShortReportFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindUserEventShortReportFragment(UserEventShortReportFragmentSubcomponent.Builder builder);

    /**
     * A new instance is created from the builder on each injection call.
     */
    @Subcomponent
    public interface UserEventShortReportFragmentSubcomponent extends AndroidInjector<UserEventShortReportFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserEventShortReportFragment> {
        }
    }

}
