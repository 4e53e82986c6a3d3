/*
 * Declares Subcomponent2, which injects a ListenDetailPlayFragment, as a child of the component
 * installing this module, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.classsync.ListenDetailPlayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ListenDetailPlayModule.Subcomponent2.class)
public abstract class ListenDetailPlayModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ListenDetailPlayFragment> {
    public abstract class Builder extends AndroidInjector.Builder<ListenDetailPlayFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private ListenDetailPlayModule() {}
}
