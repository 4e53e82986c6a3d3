/*
 * Registers an injector for AddClassMessageFragment. The fragment's class is the map key, and this
 * module's subcomponent builder is the factory that makes a new injector when that fragment asks
 * to be injected.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.student.AddClassMessageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.class})
public abstract class AddClassMessageFragmentModule {
    private AddClassMessageFragmentModule() {
    }

    // The builder can be bound as an AndroidInjector.Factory because AndroidInjector.Builder
    // implements that interface, so no adapter is needed.
    @Binds
    @IntoMap
    @FragmentKey(AddClassMessageFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddClassMessageFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AddClassMessageFragmentSubcomponent extends AndroidInjector<AddClassMessageFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddClassMessageFragment> {
        }
    }
}
