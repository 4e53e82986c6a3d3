/*
 * Makes TeacherExamFragment injectable through Dagger's Android support. The @FragmentKey entry
 * maps the class to a subcomponent Builder, which builds an injector for the fragment.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.TeacherExamFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeTeacherExamFragment.TeacherExamFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeTeacherExamFragment {
  private FragmentModule_ContributeTeacherExamFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = TeacherExamFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindTeacherExamFragmentFactory(TeacherExamFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TeacherExamFragmentSubcomponent extends AndroidInjector<TeacherExamFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeacherExamFragment> {}
  }
}
