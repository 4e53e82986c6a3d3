/*
 * Declares Subcomponent2 as a child of whichever component installs this module; it injects an
 * ExaminationAnalysisContentRecommendCollegeFragment through the inject method inherited from
 * AndroidInjector.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ExaminationAnalysisContentRecommendCollegeModule.Subcomponent2.class)
public abstract class ExaminationAnalysisContentRecommendCollegeModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<ExaminationAnalysisContentRecommendCollegeFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ExaminationAnalysisContentRecommendCollegeFragment> {
    }
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private ExaminationAnalysisContentRecommendCollegeModule() {}
}
