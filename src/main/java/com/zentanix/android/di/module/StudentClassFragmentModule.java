package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.student.StudentClassFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = StudentClassFragmentModule.StudentClassFragmentSubcomponent.class)
public abstract class StudentClassFragmentModule {

    private StudentClassFragmentModule() {}

    /**
     * Injection for StudentClassFragment runs through this subcomponent, which can also use
     * bindings from its parent component.
     */
    @Subcomponent
    public interface StudentClassFragmentSubcomponent extends AndroidInjector<StudentClassFragment> {
        /**
         * The binding below uses this as the factory, so removing it breaks that binding.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentClassFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentClassFragment} uses the
     * {@link StudentClassFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentClassFragment(StudentClassFragmentSubcomponent.Builder builder);
}
