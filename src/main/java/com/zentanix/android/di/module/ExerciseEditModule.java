/*
 * Declares Subcomponent2, an AndroidInjector for ExerciseEditFragment, as a child of the
 * installing component, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.features.ExerciseEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ExerciseEditModule.Subcomponent2.class)
public abstract class ExerciseEditModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ExerciseEditFragment> {
    public abstract class Builder extends AndroidInjector.Builder<ExerciseEditFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private ExerciseEditModule() {}
}
