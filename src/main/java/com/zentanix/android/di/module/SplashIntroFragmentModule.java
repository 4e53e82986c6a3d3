/*
 * Declares Subcomponent2, an AndroidInjector for the nested SplashFragment.IntroFragment class, as
 * a child of the installing component, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.SplashFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashIntroFragmentModule.Subcomponent2.class)
public abstract class SplashIntroFragmentModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<SplashFragment.IntroFragment> {
    public abstract class Builder extends AndroidInjector.Builder<SplashFragment.IntroFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private SplashIntroFragmentModule() {}
}
