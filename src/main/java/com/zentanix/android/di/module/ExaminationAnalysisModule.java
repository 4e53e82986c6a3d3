/*
 * Declares Subcomponent2, an AndroidInjector for ExaminationAnalysisFragment, as a child of the
 * installing component, and offers its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ExaminationAnalysisModule.Subcomponent2.class)
public abstract class ExaminationAnalysisModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ExaminationAnalysisFragment> {
    /**
     * AndroidInjector.Builder.create(fragment) seeds the fragment instance and then builds the
     * subcomponent.
     */
    public abstract class Builder extends AndroidInjector.Builder<ExaminationAnalysisFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private ExaminationAnalysisModule() {}
}
