/*
 * Makes FeedBackFragment injectable by Dagger through a subcomponent whose builder is bound into
 * the fragment injector map under the fragment's class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.FeedBackFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeFeedBackFragment.FeedBackFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeFeedBackFragment {
  private FragmentModule_ContributeFeedBackFragment() {}

  /**
   * A separate map entry per fragment class lets one parent component inject many fragment types.
   */
  @Binds
  @IntoMap
  @FragmentKey(FeedBackFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFeedBackFragment(FeedBackFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface FeedBackFragmentSubcomponent extends AndroidInjector<FeedBackFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FeedBackFragment> {
    }
  }
}
