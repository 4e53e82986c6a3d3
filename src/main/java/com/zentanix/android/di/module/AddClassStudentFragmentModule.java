/*
 * Maps AddClassStudentFragment to an injector factory built from the subcomponent declared below.
 * The installing component owns that subcomponent as a child, so the subcomponent can reach the
 * parent's bindings.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.AddClassStudentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.class})
public abstract class AddClassStudentFragmentModule {
    private AddClassStudentFragmentModule() {
    }

    // If a second module bound the same fragment class into this map, the build would fail with a
    // duplicate key.
    @Binds
    @IntoMap
    @FragmentKey(AddClassStudentFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddClassStudentFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AddClassStudentFragmentSubcomponent extends AndroidInjector<AddClassStudentFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddClassStudentFragment> {
        }
    }
}
