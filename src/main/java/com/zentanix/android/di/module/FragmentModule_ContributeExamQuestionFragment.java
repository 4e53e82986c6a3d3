/*
 * Lets Dagger inject ExamQuestionFragment by declaring its subcomponent and binding the
 * subcomponent's builder into the fragment injector map under the fragment's class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.ExamQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeExamQuestionFragment.ExamQuestionFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeExamQuestionFragment {
  private FragmentModule_ContributeExamQuestionFragment() {}

  /**
   * The builder serves as the map's factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(ExamQuestionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindExamQuestionFragment(ExamQuestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ExamQuestionFragmentSubcomponent extends AndroidInjector<ExamQuestionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExamQuestionFragment> {
    }
  }
}
