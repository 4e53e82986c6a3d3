/*
 * Supplies the Dagger subcomponent that injects HomeWorkDocResultFragment and publishes its
 * builder in the fragment injector map. The private constructor keeps the module uninstantiated.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.HomeWorkDocResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeHomeWorkDocResultFragment.HomeWorkDocResultFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeHomeWorkDocResultFragment {
  private FragmentModule_ContributeHomeWorkDocResultFragment() {}

  /**
   * The map key ties the fragment class to this builder. Dagger rejects the graph if another
   * binding uses the same key.
   */
  @Binds
  @IntoMap
  @FragmentKey(HomeWorkDocResultFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindHomeWorkDocResultFragment(HomeWorkDocResultFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface HomeWorkDocResultFragmentSubcomponent extends AndroidInjector<HomeWorkDocResultFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeWorkDocResultFragment> {
    }
  }
}
