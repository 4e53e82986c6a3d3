/*
 * Hooks TypeWordInfoTestFragment into dagger-android's fragment injection. The subcomponent
 * declared here injects it, and its builder is filed under the fragment class in the parent's
 * injector map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.TypeWordInfoTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TypeWordInfoTestFragmentModule.TypeWordInfoTestFragmentSubcomponent.class)
public abstract class TypeWordInfoTestFragmentModule {

    private TypeWordInfoTestFragmentModule() {
    }

    /**
     * Binds the generated builder as the factory; no method body is needed because Dagger only
     * reads the signature.
     */
    @Binds
    @IntoMap
    @FragmentKey(TypeWordInfoTestFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTypeWordInfoTestFragment(TypeWordInfoTestFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TypeWordInfoTestFragmentSubcomponent extends AndroidInjector<TypeWordInfoTestFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeWordInfoTestFragment> {
        }
    }

}
