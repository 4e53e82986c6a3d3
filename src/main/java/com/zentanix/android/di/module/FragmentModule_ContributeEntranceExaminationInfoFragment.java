/*
 * Registers injection for EntranceExaminationFragment.EntranceExaminationInfoFragment, a class
 * nested inside the imported fragment. Its own subcomponent injects the nested fragment, and the
 * builder is bound into the fragment injector map.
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
        subcomponents = FragmentModule_ContributeEntranceExaminationInfoFragment.EntranceExaminationInfoFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceExaminationInfoFragment {
  private FragmentModule_ContributeEntranceExaminationInfoFragment() {}

  /**
   * The key is the nested class itself, not the outer fragment, so injecting the info fragment
   * uses this builder and not the one registered for EntranceExaminationFragment.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceExaminationFragment.EntranceExaminationInfoFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceExaminationInfoFragment(EntranceExaminationInfoFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceExaminationInfoFragmentSubcomponent extends AndroidInjector<EntranceExaminationFragment.EntranceExaminationInfoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceExaminationFragment.EntranceExaminationInfoFragment> {
    }
  }
}
