package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherMessageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeacherMessageFragmentModule.TeacherMessageFragmentSubcomponent.class)
public abstract class TeacherMessageFragmentModule {

    private TeacherMessageFragmentModule() {}

    /**
     * Fields of TeacherMessageFragment are filled from this subcomponent's bindings and those of
     * its parent component.
     */
    @Subcomponent
    public interface TeacherMessageFragmentSubcomponent extends AndroidInjector<TeacherMessageFragment> {
        /**
         * This also serves as the injector factory that the binding below returns.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherMessageFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherMessageFragment} uses the
     * {@link TeacherMessageFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherMessageFragment(TeacherMessageFragmentSubcomponent.Builder builder);
}
