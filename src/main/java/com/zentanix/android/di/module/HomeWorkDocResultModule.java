/*
 * Registers a child injector for HomeWorkDocResultFragment: the module declares Subcomponent2, and
 * its Builder is bound into a map of Fragment injector factories keyed by
 * HomeWorkDocResultFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.HomeWorkDocResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeWorkDocResultModule.Subcomponent2.class)
public abstract class HomeWorkDocResultModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HomeWorkDocResultFragment> {
    /**
     * Dagger implements this class; its inherited create(fragment) seeds the fragment instance and
     * then builds the subcomponent.
     */
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HomeWorkDocResultFragment> {}
  }

  /**
   * The map key is HomeWorkDocResultFragment.class, so lookups by that class reach this Builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(HomeWorkDocResultFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private HomeWorkDocResultModule() {}
}
