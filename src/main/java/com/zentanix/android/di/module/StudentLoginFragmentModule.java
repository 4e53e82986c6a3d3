package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.login.StudentLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.class)
public abstract class StudentLoginFragmentModule {

    /**
     * No instance is ever needed, because every method here is an abstract binding.
     */
    private StudentLoginFragmentModule() {}

    @Subcomponent
    public interface StudentLoginFragmentSubcomponent extends AndroidInjector<StudentLoginFragment> {
        /**
         * This serves as the injector factory returned by the binding below.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentLoginFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentLoginFragment} uses the
     * {@link StudentLoginFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentLoginFragment(StudentLoginFragmentSubcomponent.Builder builder);
}
