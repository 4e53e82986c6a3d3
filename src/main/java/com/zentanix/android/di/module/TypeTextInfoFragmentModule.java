/*
 * Registers TypeTextInfoFragment with dagger-android by declaring a subcomponent that can inject
 * it and contributing that subcomponent's builder to the fragment injector map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.class)
public abstract class TypeTextInfoFragmentModule {

    private TypeTextInfoFragmentModule() {
    }

    /**
     * The map key and the injector's type argument must name the same class.
     */
    @Binds
    @IntoMap
    @FragmentKey(TypeTextInfoFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTypeTextInfoFragment(TypeTextInfoFragmentSubcomponent.Builder builder);

    /**
     * Its injected fields resolve against the parent component, since no modules are listed here.
     */
    @Subcomponent
    public interface TypeTextInfoFragmentSubcomponent extends AndroidInjector<TypeTextInfoFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeTextInfoFragment> {
        }
    }

}
