/*
 * Puts AddClassStudentBySearchFragment into the map keyed by fragment class, whose value is a
 * provider of this subcomponent's builder. A lookup by the fragment's runtime class picks that
 * builder to inject it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.AddClassStudentBySearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.class})
public abstract class AddClassStudentBySearchFragmentModule {
    private AddClassStudentBySearchFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AddClassStudentBySearchFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddClassStudentBySearchFragmentSubcomponent.Builder builder);

    // The subcomponent lists no modules of its own, so beyond what its parent offers it adds only
    // the seeded fragment instance.
    @Subcomponent
    public interface AddClassStudentBySearchFragmentSubcomponent extends AndroidInjector<AddClassStudentBySearchFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddClassStudentBySearchFragment> {
        }
    }
}
