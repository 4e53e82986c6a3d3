/*
 * Declares the per-fragment injector for TypeWordInfoFragment and publishes its builder in the
 * class-keyed map of fragment injector factories held by the parent component.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.class)
public abstract class TypeWordInfoFragmentModule {

    private TypeWordInfoFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(TypeWordInfoFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTypeWordInfoFragment(TypeWordInfoFragmentSubcomponent.Builder builder);

    /**
     * A new subcomponent instance is built for each injection request, with the fragment bound as
     * its seed instance.
     */
    @Subcomponent
    public interface TypeWordInfoFragmentSubcomponent extends AndroidInjector<TypeWordInfoFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeWordInfoFragment> {
        }
    }

}
