package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherReviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This takes effect only once a parent component includes this module, which lets the parent build
 * the subcomponent.
 */
@dagger.Module(subcomponents = TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.class)
public abstract class TeacherReviewFragmentModule {

    private TeacherReviewFragmentModule() {}

    @Subcomponent
    public interface TeacherReviewFragmentSubcomponent extends AndroidInjector<TeacherReviewFragment> {
        /**
         * The binding below uses this as the injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherReviewFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherReviewFragment} uses the
     * {@link TeacherReviewFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherReviewFragment(TeacherReviewFragmentSubcomponent.Builder builder);
}
