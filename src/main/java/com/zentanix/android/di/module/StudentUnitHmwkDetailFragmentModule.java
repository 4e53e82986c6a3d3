package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.StudentUnitHmwkDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent named here is built by whatever parent component includes this module. Without
 * that include, the binding below is never used.
 */
@dagger.Module(subcomponents = StudentUnitHmwkDetailFragmentModule.StudentUnitHmwkDetailFragmentSubcomponent.class)
public abstract class StudentUnitHmwkDetailFragmentModule {

    private StudentUnitHmwkDetailFragmentModule() {
    }

    @Subcomponent
    public interface StudentUnitHmwkDetailFragmentSubcomponent extends AndroidInjector<StudentUnitHmwkDetailFragment> {
        /**
         * This Builder is tied to this one fragment type.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentUnitHmwkDetailFragment> {
        }
    }

    /**
     * This tells Dagger that {@link StudentUnitHmwkDetailFragment} uses the
     * {@link StudentUnitHmwkDetailFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentUnitHmwkDetailFragment(StudentUnitHmwkDetailFragmentSubcomponent.Builder builder);
}
