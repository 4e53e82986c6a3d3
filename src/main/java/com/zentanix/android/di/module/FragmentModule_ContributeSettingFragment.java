/*
 * Registers an injector for SettingFragment. Dagger looks up the fragment's class in the
 * multibound map and uses the bound Builder to create a subcomponent that injects it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.SettingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSettingFragment.SettingFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSettingFragment {
  private FragmentModule_ContributeSettingFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = SettingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindSettingFragmentFactory(SettingFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
    /**
     * AndroidInjector.Builder already declares seedInstance and build, and its create method calls
     * them in that order. This abstract class therefore needs no members of its own.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingFragment> {}
  }
}
