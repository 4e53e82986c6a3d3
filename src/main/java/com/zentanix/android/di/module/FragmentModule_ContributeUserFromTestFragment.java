/*
 * Gives UserFromTestFragment an entry in Dagger's fragment injector map. The Builder is bound
 * under the fragment class, and lookups by that class build the subcomponent that injects it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.UserFromTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeUserFromTestFragment.UserFromTestFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeUserFromTestFragment {
  private FragmentModule_ContributeUserFromTestFragment() {}

  /**
   * Binds the Builder to the wildcard Factory type so it can sit in one shared map beside the
   * factories for the other fragments.
   */
  @Binds
  @IntoMap
  @FragmentKey(value = UserFromTestFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindUserFromTestFragmentFactory(UserFromTestFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UserFromTestFragmentSubcomponent extends AndroidInjector<UserFromTestFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserFromTestFragment> {}
  }
}
