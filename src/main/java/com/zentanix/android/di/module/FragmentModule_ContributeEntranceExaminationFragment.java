/*
 * Gives EntranceExaminationFragment a Dagger subcomponent for member injection and publishes that
 * subcomponent's builder in the fragment injector map. The class is never instantiated.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceExaminationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceExaminationFragment.EntranceExaminationFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceExaminationFragment {
  private FragmentModule_ContributeEntranceExaminationFragment() {}

  /**
   * Keyed by the outer EntranceExaminationFragment class, which keeps this entry apart from the
   * nested info fragment's entry. A repeated key would make Dagger reject the graph.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceExaminationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceExaminationFragment(EntranceExaminationFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceExaminationFragmentSubcomponent extends AndroidInjector<EntranceExaminationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceExaminationFragment> {
    }
  }
}
