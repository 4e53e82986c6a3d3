/*
 * Links ReSetUserPassWordFragment to Dagger's Android injection. A map entry keyed by the fragment
 * class points to the Builder of a nested subcomponent. That subcomponent then injects the
 * fragment instance that asks for it.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeReSetUserPassWordFragment.ReSetUserPassWordFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeReSetUserPassWordFragment {
  /**
   * The constructor is private so the module is never created. Its one binding is abstract, so
   * Dagger needs no module instance.
   */
  private FragmentModule_ContributeReSetUserPassWordFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = ReSetUserPassWordFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindReSetUserPassWordFragmentFactory(ReSetUserPassWordFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ReSetUserPassWordFragmentSubcomponent extends AndroidInjector<ReSetUserPassWordFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReSetUserPassWordFragment> {}
  }
}
