/*
 * Registers HomeWorkAndExamFragment for dagger.android injection. A subcomponent typed to the
 * fragment performs member injection, and its builder is contributed to the class-keyed injector
 * map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.HomeWorkAndExamFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeHomeWorkAndExamFragment.HomeWorkAndExamFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeHomeWorkAndExamFragment {
  private FragmentModule_ContributeHomeWorkAndExamFragment() {}

  /**
   * Looking up HomeWorkAndExamFragment.class in the map yields this builder, which creates a new
   * subcomponent for the instance being injected.
   */
  @Binds
  @IntoMap
  @FragmentKey(HomeWorkAndExamFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindHomeWorkAndExamFragment(HomeWorkAndExamFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface HomeWorkAndExamFragmentSubcomponent extends AndroidInjector<HomeWorkAndExamFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeWorkAndExamFragment> {
    }
  }
}
