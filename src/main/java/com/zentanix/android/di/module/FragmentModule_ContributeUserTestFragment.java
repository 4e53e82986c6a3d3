/*
 * Registers UserTestFragment for injection. The class key selects the nested subcomponent's
 * Builder, which creates the injector for each fragment instance passed to it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.UserTestFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeUserTestFragment.UserTestFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeUserTestFragment {
  private FragmentModule_ContributeUserTestFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = UserTestFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindUserTestFragmentFactory(UserTestFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UserTestFragmentSubcomponent extends AndroidInjector<UserTestFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserTestFragment> {}
  }
}
