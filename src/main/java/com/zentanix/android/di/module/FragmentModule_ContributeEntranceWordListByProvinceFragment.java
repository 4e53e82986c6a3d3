/*
 * Provides member injection for EntranceWordListByProvinceFragment through a dedicated
 * subcomponent. The abstract binding below places that subcomponent's builder in the fragment
 * injector map, so the fragment can be injected without naming the subcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceWordListByProvinceFragment.EntranceWordListByProvinceFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceWordListByProvinceFragment {
  private FragmentModule_ContributeEntranceWordListByProvinceFragment() {}

  /**
   * The fragment's class is the map key, so each fragment type resolves to exactly one builder.
   * Two bindings for the same class would fail graph validation.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceWordListByProvinceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceWordListByProvinceFragment(EntranceWordListByProvinceFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceWordListByProvinceFragmentSubcomponent extends AndroidInjector<EntranceWordListByProvinceFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceWordListByProvinceFragment> {
    }
  }
}
