/*
 * Lets Dagger inject WordSearchFragment. A map entry keyed by that class holds the subcomponent
 * Builder, and the subcomponent it builds performs the injection.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.WordSearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeWordSearchFragment.WordSearchFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeWordSearchFragment {
  private FragmentModule_ContributeWordSearchFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(value = WordSearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindWordSearchFragmentFactory(WordSearchFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface WordSearchFragmentSubcomponent extends AndroidInjector<WordSearchFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WordSearchFragment> {}
  }
}
