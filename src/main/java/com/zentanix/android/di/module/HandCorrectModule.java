/*
 * Registers a child injector for HandCorrectFragment: the module declares Subcomponent2, and its
 * Builder is bound into a map of Fragment injector factories keyed by HandCorrectFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.HandCorrectFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HandCorrectModule.Subcomponent2.class)
public abstract class HandCorrectModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HandCorrectFragment> {
    /**
     * Marking this class lets Dagger implement it; create(fragment) seeds the fragment and then
     * builds the subcomponent.
     */
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HandCorrectFragment> {}
  }

  /**
   * Works without a body since AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(HandCorrectFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private HandCorrectModule() {}
}
