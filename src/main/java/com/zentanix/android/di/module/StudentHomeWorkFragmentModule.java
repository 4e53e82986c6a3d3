package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.StudentHomeWorkFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This module must be included in a parent component. Otherwise StudentHomeWorkFragment has no
 * injector and the binding below is never used.
 */
@dagger.Module(subcomponents = StudentHomeWorkFragmentModule.StudentHomeWorkFragmentSubcomponent.class)
public abstract class StudentHomeWorkFragmentModule {

    private StudentHomeWorkFragmentModule() {}

    @Subcomponent
    public interface StudentHomeWorkFragmentSubcomponent extends AndroidInjector<StudentHomeWorkFragment> {
        /**
         * This Builder is also the factory that the binding returns.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentHomeWorkFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentHomeWorkFragment} uses the
     * {@link StudentHomeWorkFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentHomeWorkFragment(StudentHomeWorkFragmentSubcomponent.Builder builder);
}
