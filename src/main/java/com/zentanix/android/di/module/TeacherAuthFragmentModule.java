package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.TeacherAuthFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.class)
public abstract class TeacherAuthFragmentModule {

    /**
     * The class holds only abstract bindings, so the private constructor keeps it from being
     * instantiated.
     */
    private TeacherAuthFragmentModule() {}

    @Subcomponent
    public interface TeacherAuthFragmentSubcomponent extends AndroidInjector<TeacherAuthFragment> {
        /**
         * The binding below depends on this Builder being an injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherAuthFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherAuthFragment} uses the
     * {@link TeacherAuthFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherAuthFragment(TeacherAuthFragmentSubcomponent.Builder builder);
}
