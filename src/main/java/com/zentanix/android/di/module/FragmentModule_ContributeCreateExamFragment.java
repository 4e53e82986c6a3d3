/*
 * Wires CreateExamFragment into dagger.android. A subcomponent declared here injects that
 * fragment, and the parent component reaches its builder through a map keyed by fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.CreateExamFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeCreateExamFragment.CreateExamFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCreateExamFragment {
  private FragmentModule_ContributeCreateExamFragment() {}

  /**
   * The Builder can be bound as an AndroidInjector.Factory because AndroidInjector.Builder
   * implements that interface. The map key must be unique among all fragment bindings in the
   * graph.
   */
  @Binds
  @IntoMap
  @FragmentKey(CreateExamFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindCreateExamFragment(CreateExamFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CreateExamFragmentSubcomponent extends AndroidInjector<CreateExamFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateExamFragment> {
    }
  }
}
