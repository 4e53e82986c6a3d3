/*
 * Registers a child injector for HomeWorkFragment: Subcomponent2 is declared here and its Builder
 * is bound into a map of Fragment injector factories under HomeWorkFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.HomeWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeWorkModule.Subcomponent2.class)
public abstract class HomeWorkModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HomeWorkFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HomeWorkFragment> {}
  }

  /**
   * The Builder serves as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory; the FragmentKey is the map key.
   */
  @Binds
  @IntoMap
  @FragmentKey(HomeWorkFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  /**
   * Dagger reads only the abstract binding, so the module is never instantiated.
   */
  private HomeWorkModule() {}
}
