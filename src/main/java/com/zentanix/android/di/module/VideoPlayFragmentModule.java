/*
 * Declares the subcomponent dagger-android uses to inject VideoPlayFragment and maps its builder
 * by the fragment's class in the parent component's injector factories.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.VideoPlayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.class)
public abstract class VideoPlayFragmentModule {

    private VideoPlayFragmentModule() {
    }

    /**
     * Matching is on exact class, so subclasses of the fragment get no injector from this entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(VideoPlayFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindVideoPlayFragment(VideoPlayFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface VideoPlayFragmentSubcomponent extends AndroidInjector<VideoPlayFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoPlayFragment> {
        }
    }

}
