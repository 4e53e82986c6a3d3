/*
 * Adds SelectExamQuestionFragment to Dagger's fragment injector map. The class key leads to the
 * subcomponent Builder, and the subcomponent it builds fills that fragment's injected members.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.SelectExamQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSelectExamQuestionFragment.SelectExamQuestionFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSelectExamQuestionFragment {
  private FragmentModule_ContributeSelectExamQuestionFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = SelectExamQuestionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindSelectExamQuestionFragmentFactory(SelectExamQuestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SelectExamQuestionFragmentSubcomponent extends AndroidInjector<SelectExamQuestionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectExamQuestionFragment> {}
  }
}
