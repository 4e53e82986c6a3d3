package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here is what lets the parent component create injectors for
 * StudentLearnReportFragment.
 */
@dagger.Module(subcomponents = StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.class)
public abstract class StudentLearnReportFragmentModule {

    private StudentLearnReportFragmentModule() {}

    @Subcomponent
    public interface StudentLearnReportFragmentSubcomponent extends AndroidInjector<StudentLearnReportFragment> {
        /**
         * The binding below accepts this Builder because it is also an injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentLearnReportFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentLearnReportFragment} uses the
     * {@link StudentLearnReportFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentLearnReportFragment(StudentLearnReportFragmentSubcomponent.Builder builder);
}
