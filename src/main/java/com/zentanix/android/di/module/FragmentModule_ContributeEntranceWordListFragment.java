/*
 * Sets up Dagger injection for EntranceWordListFragment. A subcomponent typed to that fragment
 * injects its members, and its builder is bound into the class-keyed injector map used by
 * dagger.android.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceWordListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceWordListFragment.EntranceWordListFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceWordListFragment {
  private FragmentModule_ContributeEntranceWordListFragment() {}

  /**
   * Requests to inject EntranceWordListFragment resolve through this entry to the builder, which
   * creates the injecting subcomponent.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceWordListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceWordListFragment(EntranceWordListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceWordListFragmentSubcomponent extends AndroidInjector<EntranceWordListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceWordListFragment> {
    }
  }
}
