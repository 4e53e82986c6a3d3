/*
 * Declares Subcomponent2, an AndroidInjector for FillBlanksChoiceFragment, as a child of the
 * installing component, and exposes its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.question.FillBlanksChoiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillBlanksChoiceModule.Subcomponent2.class)
public abstract class FillBlanksChoiceModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<FillBlanksChoiceFragment> {
    public abstract class Builder extends AndroidInjector.Builder<FillBlanksChoiceFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private FillBlanksChoiceModule() {}
}
