/*
 * Registers UnitPracticeFragment with dagger.android: the subcomponent Builder is bound into the
 * support Fragment injector map under the UnitPracticeFragment key, so injecting that fragment
 * builds a UnitPracticeFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.UnitPracticeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitSectionFragment.UnitPracticeFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitSectionFragment {
  private FragmentModule_ContributeBookUnitSectionFragment() {}

  /**
   * The key is UnitPracticeFragment, so this map entry is the one the injector looks up for that
   * fragment class.
   */
  @Binds
  @IntoMap
  @FragmentKey(UnitPracticeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindUnitPracticeFragment(
      UnitPracticeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UnitPracticeFragmentSubcomponent extends AndroidInjector<UnitPracticeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UnitPracticeFragment> {}
  }
}
