/*
 * Registers EntranceWordTabFragment with dagger.android. A subcomponent injects the fragment, and
 * its builder is published as a map-contributed AndroidInjector.Factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceWordTabFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceWordTabFragment.EntranceWordTabFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceWordTabFragment {
  private FragmentModule_ContributeEntranceWordTabFragment() {}

  /**
   * Contributes one entry, keyed by EntranceWordTabFragment.class, to the map of fragment injector
   * factories held by the parent component.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceWordTabFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceWordTabFragment(EntranceWordTabFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceWordTabFragmentSubcomponent extends AndroidInjector<EntranceWordTabFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceWordTabFragment> {
    }
  }
}
