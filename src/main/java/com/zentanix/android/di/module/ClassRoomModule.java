/*
 * Registers a child injector for ClassRoomFragment: the module declares Subcomponent2, and its
 * Builder is bound into a map of Fragment injector factories keyed by ClassRoomFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.homework.ClassRoomFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ClassRoomModule.Subcomponent2.class)
public abstract class ClassRoomModule {

  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ClassRoomFragment> {

    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ClassRoomFragment> {}
  }

  /**
   * Needs no body because the Builder already is an AndroidInjector.Factory, as
   * AndroidInjector.Builder implements that interface.
   */
  @Binds
  @IntoMap
  @FragmentKey(ClassRoomFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  /**
   * Dagger only reads the abstract binding, so no instance or outside subclass is needed.
   */
  private ClassRoomModule() {}
}
