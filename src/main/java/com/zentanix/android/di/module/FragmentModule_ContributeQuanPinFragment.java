/*
 * Registers QuanPinFragment for Dagger injection by declaring its subcomponent and binding the
 * subcomponent's builder into the class-keyed fragment injector map.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.QuanPinFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeQuanPinFragment.QuanPinFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeQuanPinFragment {
  private FragmentModule_ContributeQuanPinFragment() {}

  /**
   * Injecting a QuanPinFragment finds this entry by class and uses the builder to create the
   * injecting subcomponent.
   */
  @Binds
  @IntoMap
  @FragmentKey(QuanPinFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindQuanPinFragment(QuanPinFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface QuanPinFragmentSubcomponent extends AndroidInjector<QuanPinFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuanPinFragment> {
    }
  }
}
