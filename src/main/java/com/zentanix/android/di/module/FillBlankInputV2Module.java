/*
 * Declares Subcomponent2, which injects a FillBlankInputV2Fragment, as a child of the component
 * installing this module, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.question.FillBlankInputV2Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillBlankInputV2Module.Subcomponent2.class)
public abstract class FillBlankInputV2Module {
    @Subcomponent
    public interface Subcomponent2 extends AndroidInjector<FillBlankInputV2Fragment> {
        public abstract class Builder extends AndroidInjector.Builder<FillBlankInputV2Fragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

    /**
     * The module is never instantiated; Dagger reads only its abstract binding.
     */
    private FillBlankInputV2Module() {
    }
}
