/*
 * Declares the subcomponent that injects ExamQuestionViewFragment and registers its builder with
 * dagger.android's class-keyed fragment injector map. The module holds declarations only.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.ExamQuestionViewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeExamQuestionViewFragment.ExamQuestionViewFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeExamQuestionViewFragment {
  private FragmentModule_ContributeExamQuestionViewFragment() {}

  /**
   * When ExamQuestionViewFragment is injected, the injector map is searched by this class key and
   * the bound builder produces the subcomponent that fills its fields.
   */
  @Binds
  @IntoMap
  @FragmentKey(ExamQuestionViewFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindExamQuestionViewFragment(ExamQuestionViewFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ExamQuestionViewFragmentSubcomponent extends AndroidInjector<ExamQuestionViewFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExamQuestionViewFragment> {
    }
  }
}
