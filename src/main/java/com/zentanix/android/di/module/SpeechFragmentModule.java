package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.SpeechFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The parent component creates the subcomponent listed here, and it can do so only if it includes
 * this module.
 */
@dagger.Module(subcomponents = SpeechFragmentModule.SpeechFragmentSubcomponent.class)
public abstract class SpeechFragmentModule {

    private SpeechFragmentModule() {}

    @Subcomponent
    public interface SpeechFragmentSubcomponent extends AndroidInjector<SpeechFragment> {
        /**
         * This is used as the injector factory in the binding below.
         */
        abstract class Builder extends AndroidInjector.Builder<SpeechFragment> {}
    }

    /**
     * This tells Dagger that {@link SpeechFragment} uses the
     * {@link SpeechFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSpeechFragment(SpeechFragmentSubcomponent.Builder builder);
}
