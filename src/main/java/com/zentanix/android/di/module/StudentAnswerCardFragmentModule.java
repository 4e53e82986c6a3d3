package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.student.StudentAnswerCardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The parent component can build this subcomponent only because it is listed here and this module
 * is included in the parent.
 */
@dagger.Module(subcomponents = StudentAnswerCardFragmentModule.StudentAnswerCardFragmentSubcomponent.class)
public abstract class StudentAnswerCardFragmentModule {

    private StudentAnswerCardFragmentModule() {}

    @Subcomponent
    public interface StudentAnswerCardFragmentSubcomponent extends AndroidInjector<StudentAnswerCardFragment> {
        /**
         * This also serves as the injector factory bound below.
         */
        abstract class Builder extends AndroidInjector.Builder<StudentAnswerCardFragment> {}
    }

    /**
     * This tells Dagger that {@link StudentAnswerCardFragment} uses the
     * {@link StudentAnswerCardFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindStudentAnswerCardFragment(StudentAnswerCardFragmentSubcomponent.Builder builder);
}
