/*
 * Declares the Dagger subcomponent that injects EntranceExerciseFragment and exposes its builder
 * through the class-keyed fragment injector map. The private constructor keeps the module
 * declaration-only.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceExerciseFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceExerciseFragment.EntranceExerciseFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceExerciseFragment {
  private FragmentModule_ContributeEntranceExerciseFragment() {}

  /**
   * Binding the builder into the map under EntranceExerciseFragment.class lets dagger.android
   * create a new subcomponent for each instance it injects.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceExerciseFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceExerciseFragment(EntranceExerciseFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceExerciseFragmentSubcomponent extends AndroidInjector<EntranceExerciseFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceExerciseFragment> {
    }
  }
}
