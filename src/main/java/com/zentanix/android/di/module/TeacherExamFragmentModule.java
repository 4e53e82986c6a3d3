package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherExamFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here lets the parent component create injectors for
 * TeacherExamFragment.
 */
@dagger.Module(subcomponents = TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.class)
public abstract class TeacherExamFragmentModule {

    private TeacherExamFragmentModule() {}

    @Subcomponent
    public interface TeacherExamFragmentSubcomponent extends AndroidInjector<TeacherExamFragment> {
        /**
         * The binding below returns this Builder as the injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherExamFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherExamFragment} uses the
     * {@link TeacherExamFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherExamFragment(TeacherExamFragmentSubcomponent.Builder builder);
}
