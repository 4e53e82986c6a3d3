/*
 * Registers a child injector for HomeWorkResultFragment: Subcomponent2 is declared as a child of
 * the installing component, and its Builder is bound into a map of Fragment injector factories
 * keyed by HomeWorkResultFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.HomeWorkResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeWorkResultModule.Subcomponent2.class)
public abstract class HomeWorkResultModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HomeWorkResultFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HomeWorkResultFragment> {}
  }

  @Binds
  @IntoMap
  @FragmentKey(HomeWorkResultFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private HomeWorkResultModule() {}
}
