/*
 * Declares Subcomponent2, an AndroidInjector for LiuXueShortViewFragment, as a child of the
 * installing component, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.classsync.LiuXueShortViewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LiuXueShortViewModule.Subcomponent2.class)
public abstract class LiuXueShortViewModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<LiuXueShortViewFragment> {
    public abstract class Builder extends AndroidInjector.Builder<LiuXueShortViewFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private LiuXueShortViewModule() {}
}
