package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.SplashPageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This is distinct from the SplashFragment module, because each fragment class needs its own
 * subcomponent.
 */
@dagger.Module(subcomponents = SplashPageFragmentModule.SplashPageFragmentSubcomponent.class)
public abstract class SplashPageFragmentModule {

    private SplashPageFragmentModule() {}

    @Subcomponent
    public interface SplashPageFragmentSubcomponent extends AndroidInjector<SplashPageFragment> {
        /**
         * The binding below uses this as the factory that injects SplashPageFragment instances.
         */
        abstract class Builder extends AndroidInjector.Builder<SplashPageFragment> {}
    }

    /**
     * This tells Dagger that {@link SplashPageFragment} uses the
     * {@link SplashPageFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSplashPageFragment(SplashPageFragmentSubcomponent.Builder builder);
}
