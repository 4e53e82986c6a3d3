/*
 * Registers AudioPreviewFragment from the common ui package in the fragment injector map. Its
 * subcomponent receives the fragment as a seed and injects the fragment's members.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.AudioPreviewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AudioPreviewFragmentModule.AudioPreviewFragmentSubcomponent.class})
public abstract class AudioPreviewFragmentModule {
    private AudioPreviewFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AudioPreviewFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(AudioPreviewFragmentSubcomponent.Builder builder);

    // Extending AndroidInjector<AudioPreviewFragment> gives the subcomponent its
    // inject(AudioPreviewFragment) method, which is the injection target it inherits.
    @Subcomponent
    public interface AudioPreviewFragmentSubcomponent extends AndroidInjector<AudioPreviewFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AudioPreviewFragment> {
        }
    }
}
