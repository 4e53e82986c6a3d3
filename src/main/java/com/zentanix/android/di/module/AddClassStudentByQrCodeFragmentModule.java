/*
 * Adds AddClassStudentByQrCodeFragment to the fragment injector map and declares the subcomponent
 * that does the injecting, so the fragment gets injected without referring to this module.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.AddClassStudentByQrCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.class})
public abstract class AddClassStudentByQrCodeFragmentModule {
    // The module has only an abstract binding, so nothing ever needs an instance of it.
    private AddClassStudentByQrCodeFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AddClassStudentByQrCodeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AddClassStudentByQrCodeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AddClassStudentByQrCodeFragmentSubcomponent extends AndroidInjector<AddClassStudentByQrCodeFragment> {
        /**
         * Calling create(fragment) on this builder seeds the fragment instance and then builds,
         * which makes the fragment itself injectable inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddClassStudentByQrCodeFragment> {
        }
    }
}
