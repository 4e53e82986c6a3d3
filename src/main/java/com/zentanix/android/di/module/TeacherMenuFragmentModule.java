package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherMenuFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent.class)
public abstract class TeacherMenuFragmentModule {

    /**
     * This class is never instantiated, because it holds only abstract bindings.
     */
    private TeacherMenuFragmentModule() {}

    /**
     * This subcomponent injects only TeacherMenuFragment.
     */
    @Subcomponent
    public interface TeacherMenuFragmentSubcomponent extends AndroidInjector<TeacherMenuFragment> {
        /**
         * This Builder is the factory bound below for TeacherMenuFragment.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherMenuFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherMenuFragment} uses the
     * {@link TeacherMenuFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherMenuFragment(TeacherMenuFragmentSubcomponent.Builder builder);
}
