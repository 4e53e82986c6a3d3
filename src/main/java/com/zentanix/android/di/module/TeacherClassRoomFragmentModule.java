package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherClassRoomFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeacherClassRoomFragmentModule.TeacherClassRoomFragmentSubcomponent.class)
public abstract class TeacherClassRoomFragmentModule {

    private TeacherClassRoomFragmentModule() {}

    /**
     * This covers TeacherClassRoomFragment only, because each fragment class gets its own
     * subcomponent.
     */
    @Subcomponent
    public interface TeacherClassRoomFragmentSubcomponent extends AndroidInjector<TeacherClassRoomFragment> {
        /**
         * The binding below accepts this Builder because it is also an injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<TeacherClassRoomFragment> {}
    }

    /**
     * This tells Dagger that {@link TeacherClassRoomFragment} uses the
     * {@link TeacherClassRoomFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTeacherClassRoomFragment(TeacherClassRoomFragmentSubcomponent.Builder builder);
}
