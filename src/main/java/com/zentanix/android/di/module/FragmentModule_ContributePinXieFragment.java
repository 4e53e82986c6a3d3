/*
 * Lets dagger.android inject PinXieFragment through a subcomponent whose builder is bound into the
 * fragment injector map under PinXieFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.practice.PinXieFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributePinXieFragment.PinXieFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePinXieFragment {
  private FragmentModule_ContributePinXieFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(PinXieFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindPinXieFragment(PinXieFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PinXieFragmentSubcomponent extends AndroidInjector<PinXieFragment> {
    /**
     * Dagger generates the body of this empty Builder from the abstract methods of
     * AndroidInjector.Builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PinXieFragment> {
    }
  }
}
