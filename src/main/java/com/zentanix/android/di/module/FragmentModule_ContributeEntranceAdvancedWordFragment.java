/*
 * Supplies dagger.android with an injector for EntranceAdvancedWordFragment. A nested subcomponent
 * does the member injection, and an abstract binding publishes its builder under the fragment's
 * class key.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceAdvancedWordFragment.EntranceAdvancedWordFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceAdvancedWordFragment {
  private FragmentModule_ContributeEntranceAdvancedWordFragment() {}

  /**
   * When that fragment asks to be injected, this map entry is looked up by its class and the bound
   * builder creates the subcomponent.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceAdvancedWordFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceAdvancedWordFragment(EntranceAdvancedWordFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceAdvancedWordFragmentSubcomponent extends AndroidInjector<EntranceAdvancedWordFragment> {
    /**
     * The empty Builder inherits seedInstance and build from AndroidInjector.Builder, and Dagger
     * generates its implementation.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceAdvancedWordFragment> {
    }
  }
}
