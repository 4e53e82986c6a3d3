/*
 * Declares Subcomponent2, an AndroidInjector for ListenFragment, as a child of the installing
 * component, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.classsync.ListenFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ListenModule.Subcomponent2.class)
public abstract class ListenModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ListenFragment> {
    public abstract class Builder extends AndroidInjector.Builder<ListenFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private ListenModule() {}
}
