package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.SplashFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SplashFragmentModule.SplashFragmentSubcomponent.class)
public abstract class SplashFragmentModule {

    /**
     * Only abstract bindings live here, so the class is never instantiated.
     */
    private SplashFragmentModule() {}

    @Subcomponent
    public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
        /**
         * This Builder is the factory returned by the binding below.
         */
        abstract class Builder extends AndroidInjector.Builder<SplashFragment> {}
    }

    /**
     * This tells Dagger that {@link SplashFragment} uses the
     * {@link SplashFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSplashFragment(SplashFragmentSubcomponent.Builder builder);
}
