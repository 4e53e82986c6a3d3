package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.StudentPaperWorkFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = StudentPaperWorkFragmentModule.StudentPaperWorkFragmentSubcomponent.class)
public abstract class StudentPaperWorkFragmentModule {

    private StudentPaperWorkFragmentModule() {}

    /**
     * Fields of StudentPaperWorkFragment are filled from this subcomponent's bindings and those of
     * its parent component.
     */
    @Subcomponent
    public interface StudentPaperWorkFragmentSubcomponent extends AndroidInjector<StudentPaperWorkFragment> {
        /**
         * The binding below exposes this Builder as the fragment's injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentPaperWorkFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentPaperWorkFragment} uses the
     * {@link StudentPaperWorkFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentPaperWorkFragment(StudentPaperWorkFragmentSubcomponent.Builder builder);
}
