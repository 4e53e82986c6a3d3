package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.SpeechDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.class)
public abstract class SpeechDetailFragmentModule {

    private SpeechDetailFragmentModule() {}

    /**
     * This injects only SpeechDetailFragment. Its fields come from this subcomponent plus whatever
     * the parent component provides.
     */
    @Subcomponent
    public interface SpeechDetailFragmentSubcomponent extends AndroidInjector<SpeechDetailFragment> {
        /**
         * The binding below relies on this Builder being an injector factory.
         */
        abstract class Builder extends AndroidInjector.Builder<SpeechDetailFragment> {}
    }

    /**
     * This tells Dagger that {@link SpeechDetailFragment} uses the
     * {@link SpeechDetailFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSpeechDetailFragment(SpeechDetailFragmentSubcomponent.Builder builder);
}
