/*
 * Connects EntranceQuestionsFragment to dagger.android injection. A subcomponent bound to that
 * fragment type does the injecting, and its builder is offered to the parent graph as a map entry.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.EntranceQuestionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeEntranceQuestionsFragment.EntranceQuestionsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEntranceQuestionsFragment {
  private FragmentModule_ContributeEntranceQuestionsFragment() {}

  /**
   * A lookup of EntranceQuestionsFragment.class in the injector map returns this builder, which
   * seeds the fragment instance and builds the subcomponent.
   */
  @Binds
  @IntoMap
  @FragmentKey(EntranceQuestionsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindEntranceQuestionsFragment(EntranceQuestionsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EntranceQuestionsFragmentSubcomponent extends AndroidInjector<EntranceQuestionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EntranceQuestionsFragment> {
    }
  }
}
