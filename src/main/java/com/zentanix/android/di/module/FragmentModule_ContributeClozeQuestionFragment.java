/*
 * Registers a Dagger subcomponent that performs member injection on ClozeQuestionFragment for
 * dagger.android's fragment injection. The module is abstract and has a private constructor, so
 * Dagger reads its declarations but nothing creates an instance.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.question.ClozeQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeClozeQuestionFragment.ClozeQuestionFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeClozeQuestionFragment {
  private FragmentModule_ContributeClozeQuestionFragment() {}

  /**
   * Puts the subcomponent builder into the fragment injector map under
   * ClozeQuestionFragment.class. Injecting that fragment then finds this builder, builds a new
   * subcomponent and fills the fragment's fields.
   */
  @Binds
  @IntoMap
  @FragmentKey(ClozeQuestionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindClozeQuestionFragment(ClozeQuestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ClozeQuestionFragmentSubcomponent extends AndroidInjector<ClozeQuestionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ClozeQuestionFragment> {
    }
  }
}
