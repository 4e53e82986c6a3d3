/*
 * Registers BookUnitSentencePatternFragment with dagger.android: its subcomponent Builder is bound
 * into the support Fragment injector map under that fragment's class, so injection creates a
 * BookUnitSentencePatternFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitSentencePatternFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitSentencePatternFragment.BookUnitSentencePatternFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitSentencePatternFragment {
  private FragmentModule_ContributeBookUnitSentencePatternFragment() {}

  /**
   * A second entry under this fragment key would make Dagger reject the map as a duplicate.
   */
  @Binds
  @IntoMap
  @FragmentKey(BookUnitSentencePatternFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitSentencePatternFragment(
      BookUnitSentencePatternFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so the fragment receives only bindings visible from the parent graph.
   */
  @Subcomponent
  public interface BookUnitSentencePatternFragmentSubcomponent extends AndroidInjector<BookUnitSentencePatternFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitSentencePatternFragment> {}
  }
}
