/*
 * Declares Subcomponent2, an AndroidInjector for FillBlankInputFragment, as a child of the
 * installing component, and offers its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.question.FillBlankInputFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillBlankInputModule.Subcomponent2.class)
public abstract class FillBlankInputModule {

  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<FillBlankInputFragment> {

    /**
     * create(fragment), inherited from AndroidInjector.Builder, seeds the fragment and then builds
     * the subcomponent.
     */
    public abstract class Builder extends AndroidInjector.Builder<FillBlankInputFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private FillBlankInputModule() {}
}
